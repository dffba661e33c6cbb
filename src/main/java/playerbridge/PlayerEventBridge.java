/*
 * Relays events raised by a JavaScript player in a WebView to native listeners. The constructor
 * records the enum's constants and their event names, both indexed by ordinal, and posts
 * registration of this object as a JavaScript interface. getEventRegistrationScript produces JS
 * that subscribes to each event and calls onEvent with the ordinal and the stringified params.
 * onEvent hops to the callback handler, dispatchEvent turns the JSON into a PlayerEvent through
 * the mapper, and notifyListeners hands it to each dispatcher. Subclasses hook in by overriding
 * notifyListeners or the script.
 */
package playerbridge;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import player.ErrorType;

import app.event.PlayerEvent;

import app.events.EventDispatcher;

import player.events.EventType;

import player.events2.EventMapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publishes player events as {@link PlayerEvent}s.
 *
 * @param <T> a specific {@link EventType}
 */
public class PlayerEventBridge<T extends Enum<T> & EventType> implements ErrorType.PlayerBindable, PlayerEventListener {
    protected final String interfaceName;
    /**
     * Indexed by ordinal, like eventNames, so one index from JavaScript resolves both the enum
     * constant and its name.
     */
    private final T[] constants;
    private final EventDispatcher<T>[] listeners;
    private final EventMapper<T> eventDispatcher;
    protected final String[] eventNames;
    /**
     * Thread on which JavaScript callbacks are replayed, so listeners never run on the WebView's
     * bridge thread.
     */
    private Handler callbackHandler;

    private static final List<String> ignoredEvents = new ArrayList<String>() {{
        add("time");
        add("adTime");
    }};


    @SuppressLint("AddJavascriptInterface")
    public PlayerEventBridge(Handler callbackProvider,
                             Handler registrationProvider,
                             WebView webView,
                             String interfaceName,
                             Class<T> eventType,
                             EventMapper<T> eventDispatcher,
                             EventDispatcher<T>[] listeners) {
        this.callbackHandler = callbackProvider;
        this.interfaceName = interfaceName;
        this.constants = eventType.getEnumConstants();
        this.eventNames = eventNamesOf(eventType);
        this.eventDispatcher = eventDispatcher;
        this.listeners = listeners;
        // The interface is added later on the registration handler's thread rather than in the
        // caller's thread; JS sees this object under interfaceName.
        registrationProvider.post(() -> registerJsInterface(webView));
    }

    private static <T extends Enum<T> & EventType> String[] eventNamesOf(Class<T> eventType) {
        T[] constants = eventType.getEnumConstants();
        String[] result = new String[constants.length];
        for (T t : constants) {
            // Stores by ordinal; getEnumConstants returns declaration order, so slot i holds the
            // name of the i-th declared constant.
            result[t.ordinal()] = t.getEventName();
        }
        return result;
    }

    @Override
    public String getEventRegistrationScript() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < eventNames.length; ++i) {
            String eventName = eventNames[i];
            // "time" gets no handler. For names ["ready","time"], only one handler is emitted,
            // calling onEvent(0, ...). "adTime" is not skipped here.
            if (!eventName.equals("time")) {
                sb.append("playerInstance.on('")
                        .append(eventName)
                        .append("', function(params) { ")
                        .append(interfaceName)
                        .append(".onEvent(")
                        .append(i)
                        .append(", JSON.stringify(params)); });");
            }
        }
        return sb.toString();
    }

    /**
     * Reformat the event and dispatch.
     */
    private void dispatchEvent(int index, String jsonString) {
        // index must be a valid ordinal of T; arrays are read with no bounds check, so any other
        // value throws here on the callback thread.
        T eventType = constants[index];
        String eventName = eventNames[index];
        // The result of this lookup is not used.
        ignoredEvents.contains(eventName);

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            PlayerEvent playerEvent = eventDispatcher.createEvent(eventType, jsonObject);
            notifyListeners(eventType, playerEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the event to each listener.
     */
    protected void notifyListeners(T eventType, PlayerEvent playerEvent) {
        // The listener array is fixed in the constructor, so each call notifies the same
        // dispatchers in array order.
        EventDispatcher<T>[] listeners = this.listeners;
        for (EventDispatcher<T> listener : listeners) {
            listener.dispatchEvent(eventType, playerEvent);
        }
    }

    private void registerJsInterface(WebView webView) {
        webView.addJavascriptInterface(this, interfaceName);
    }

    /**
     * Called by JS to deliver an event.
     */
    @JavascriptInterface
    public void onEvent(final int index, final String jsonString) {
        // WebView calls this off the UI thread; posting moves dispatch to callbackHandler,
        // preserving the order of arrival.
        callbackHandler.post(() -> dispatchEvent(index, jsonString));
    }

    @Override
    public void setPlayer(ErrorType playerSession) {
        // The mapper needs the session, presumably to attach it to the events it creates.
        eventDispatcher.setPlayer(playerSession);
    }
}
