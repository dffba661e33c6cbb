/*
 * Turns each trigger overload into a mobileSdk.trigger call script and hands it to the script
 * executor with both flags true; the resolver is only stored and returned.
 */
package player.bridge;

public final class JsEventTrigger implements EventTrigger {
    private final ScriptExecutor executor;
    private final PromiseResolver resolver;
    private static final String[] commandNames = new String[] {"open", "close", "play"};

    public JsEventTrigger(ScriptExecutor scriptExecutor, PromiseResolver promiseResolver) {
        this.executor = scriptExecutor;
        this.resolver = promiseResolver;
    }

    @Override
    public final PromiseResolver getResolver() {
        return resolver;
    }

    @Override
    public final void trigger(String eventName, String arg1, String arg2) {
        String script = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s);", eventName, arg1, arg2);
        executor.evaluate(script, true, true);
    }

    @Override
    public final void trigger(String eventName, String arg1, String arg2, String arg3, String arg4) {
        String script = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s, %s, %s);", eventName, arg1, arg2, arg3, arg4);
        executor.evaluate(script, true, true);
    }

    @Override
    public final void trigger(String eventName, String arg1, String arg2, String arg3) {
        String script = String.format("jwplayer.mobileSdk.trigger(%s, %s, %s, %s);", eventName, arg1, arg2, arg3);
        executor.evaluate(script, true, true);
    }

    @Override
    public final void trigger(String eventName, String data) {
        String script = String.format("jwplayer.mobileSdk.trigger(%s, %s);", eventName, data);
        executor.evaluate(script, true, true);
    }
}
