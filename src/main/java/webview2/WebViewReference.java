/*
 * Weak reference to a WebView; holding it does not prevent garbage collection.
 */
package webview2;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewReference extends WeakReference<WebView> {

    public WebViewReference(WebView referent) {
        super(referent);
    }

}
