/*
 * Binds the generic player event bridge to the metadata event enum. It also adds an entry point
 * through which native code can publish a metadata event directly.
 */
package playerbridge;

import android.os.Handler;
import android.webkit.WebView;

import app.event.MetadataEvent;

import app.events.EventDispatcher;

import player.events.MetadataEventType;

import player.events2.EventMapper;

/**
 * Publishes meta events.
 */
public final class MetaEventBridge extends PlayerEventBridge<MetadataEventType> {

    public MetaEventBridge(Handler callbackProvider,
                           Handler registrationProvider,
                           WebView webView,
                           String interfaceName,
                           EventMapper<MetadataEventType> eventDispatcher,
                           EventDispatcher<MetadataEventType>[] metaListeners) {

        super(callbackProvider, registrationProvider, webView, interfaceName, MetadataEventType.class, eventDispatcher, metaListeners);
    }

    /**
     * Skips the JavaScript path entirely: the event goes to every registered listener under META
     * without JSON parsing or the mapper. It still passes through any notifyListeners override.
     */
    public final void dispatchMeta(MetadataEvent event) {
        notifyListeners(MetadataEventType.META, event);
    }
}
