/*
 * Variant of the event bridge that subscribes to events of a named player plugin rather than the
 * player itself. Its script waits for a ready event, fetches the plugin into a global JS variable
 * and, only if the plugin exists, registers every enum event on it. Events then come back through
 * the inherited onEvent path unchanged.
 */
package playerbridge;

import android.os.Handler;
import android.webkit.WebView;

import app.events.EventDispatcher;

import player.events.EventType;

import player.events2.EventMapper;

public final class PluginBridge<T extends Enum<T> & EventType> extends PlayerEventBridge<T> {
    private final String pluginName;


    public PluginBridge(Handler callbackProvider,
                        Handler registrationProvider,
                        WebView webView,
                        String interfaceName,
                        Class<T> constants,
                        EventMapper<T> eventDispatcher,
                        EventDispatcher<T>[] pluginListeners,
                        String pluginName) {

        super(callbackProvider,
                registrationProvider,
                webView,
                interfaceName,
                constants,
                eventDispatcher,
                pluginListeners);

        this.pluginName = pluginName;
    }

    /**
     * Registers the events on the plugin once the player reports it ready.
     */
    @Override
    public final String getEventRegistrationScript() {
        // For pluginName "related", this yields a relatedPlugin variable and waits for
        // 'relatedReady'; any other name waits for 'ready'.
        String po = pluginName + "Plugin";
        StringBuilder sb = new StringBuilder();
        String ready = pluginName.equals("related") ? ("'relatedReady'") : "'ready'";
        sb.append("playerInstance.on(")
                .append(ready)
                .append(", function(params) { ")
                .append(po)
                .append(" = playerInstance.getPlugin('")
                .append(pluginName)
                .append("'); if(")
                .append(po)
                .append(") { ");
        // Unlike the base script, no name is skipped, including "time". Here too i is the ordinal
        // that onEvent uses to look up the constant.
        for (int i = 0; i < eventNames.length; ++i) {
            String eventName = eventNames[i];
            sb.append(po)
                    .append(".on('")
                    .append(eventName)
                    .append("', function(params) { ")
                    .append(interfaceName)
                    .append(".onEvent(")
                    .append(i)
                    .append(", JSON.stringify(params)); });");
        }
        // Closes the if block and the ready handler opened above.
        sb.append("} });");
        return sb.toString();
    }
}
