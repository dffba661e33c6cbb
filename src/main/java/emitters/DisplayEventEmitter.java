/*
 * A PlayerEventBridge subclass that adds nothing. Its constructor passes both handlers, the
 * WebView, the interface name, the event type, the mapper and the listeners straight to the
 * parent.
 */
package emitters;

import android.os.Handler;
import android.webkit.WebView;

import app.events.EventDispatcher;

import player.events2.EventMapper;

import playerbridge.PlayerEventBridge;

public class DisplayEventEmitter extends PlayerEventBridge {
    public DisplayEventEmitter(Handler callbackHandler, Handler registrationProvider, WebView webView, String interfaceName,
              Class eventType, EventMapper eventDispatcher, EventDispatcher[] listeners) {
        super(callbackHandler, registrationProvider, webView, interfaceName, eventType, eventDispatcher, listeners);
    }
}
