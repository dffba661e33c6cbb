/*
 * Tracks which PlaybackSession in a fixed list is active. JavaScript in a WebView chooses it by
 * provider id, and registered listeners are notified on the given Handler. The first session is
 * active until JavaScript calls setActiveProvider through the bridge registered on that Handler.
 */
package provider;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import l5.PlaybackSession;

public final class ActiveProviderTracker implements ProviderSource {
    /**
     * Copy-on-write set: listeners may be added or removed while notifyListeners iterates, and
     * adding one twice has no effect.
     */
    private final CopyOnWriteArraySet<ProviderSource.ProviderListener> listeners =
            new CopyOnWriteArraySet<>();
    private final Handler handler;
    private final List<PlaybackSession> providers;
    private PlaybackSession activeProvider;

    /**
     * The provider list must be non-empty, because its first entry becomes the active provider.
     */
    public ActiveProviderTracker(
            List<PlaybackSession> providers, Handler handler, WebView webView) {
        this.providers = providers;
        this.handler = handler;
        activeProvider = providers.get(0);
        // The bridge is added on the handler's thread, since WebView methods are meant to be
        // called on the thread the WebView was created on.
        handler.post(() -> addJavascriptBridge(webView));
    }

    private void addJavascriptBridge(WebView webView) {
        webView.addJavascriptInterface(this, "activeProviderTracker");
    }

    private void notifyListeners() {
        for (ProviderSource.ProviderListener listener : listeners) {
            listener.onActiveProviderChanged(activeProvider);
        }
    }

    @Override
    public final void addListener(ProviderSource.ProviderListener listener) {
        listeners.add(listener);
    }

    /**
     * Runs on a thread the WebView uses for JavaScript calls, so listeners are notified through
     * the handler instead. If several sessions share the id, the last one wins. If none matches,
     * the active provider is kept, yet listeners are still notified.
     */
    @JavascriptInterface
    public final void setActiveProvider(String providerId) {
        for (PlaybackSession provider : providers) {
            String id = provider.getProviderId();
            if (id != null && id.equals(providerId)) {
                activeProvider = provider;
            }
        }
        handler.post(() -> notifyListeners());
    }

    @Override
    public final PlaybackSession getActiveProvider() {
        return activeProvider;
    }

    @Override
    public final void removeListener(ProviderSource.ProviderListener listener) {
        listeners.remove(listener);
    }
}
