/*
 * Exposes itself to page script under the name SDKPlaylistItemCallbackController and answers each
 * call from the page by resolving the pending promise with no value. The interface is attached
 * through a post to the handler rather than in the constructor body. As a result,
 * addJavascriptInterface runs on the handler's thread after construction returns.
 */
package player.bridge;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import listener.PlaylistItemCallbackListener;

import app.playlist.PlaylistSerializer;

public final class PlaylistItemCallbackController {
    @NonNull
    private final Handler handler;
    public final PromiseResolver callback;
    final PlaylistSerializer messenger;
    private final String interfaceName = "SDKPlaylistItemCallbackController";
    private PlaylistItemCallbackListener listener = new PlaylistItemCallbackListener() {};

    public PlaylistItemCallbackController(Handler handler, WebView webView, PromiseResolver promiseResolver, PlaylistSerializer playlistSerializer) {
        this.handler = handler;
        this.callback = promiseResolver;
        this.messenger = playlistSerializer;
        PlaylistItemCallbackController self = this;
        handler.post(() -> self.attachInterface(webView));
    }

    private void attachInterface(WebView webView) {
        webView.addJavascriptInterface(this, interfaceName);
    }

    @JavascriptInterface
    public final void onPlaylistItemCallbackInvoked(String str, int i) {
        callback.resolve(null);
    }
}
