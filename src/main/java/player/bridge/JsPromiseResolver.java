/*
 * Resolves page-side promises and sets player properties by building script strings and running
 * them through the executor with both flags true.
 */
package player.bridge;

public class JsPromiseResolver implements PromiseResolver {
    private final ScriptExecutor executor;

    public JsPromiseResolver(ScriptExecutor scriptExecutor) {
        this.executor = scriptExecutor;
    }

    @Override
    public final void resolve(String result) {
        // A non-null result is inserted raw, as in resolvePromiseWithReplacement({a:1}); a null
        // result calls resolvePromise() with no argument.
        String script = result != null ? "resolvePromiseWithReplacement(" + result + ")" : "resolvePromise()";
        executor.evaluate(script, true, true);
    }

    @Override
    public final void setProperty(String property, boolean value) {
        // The property name is wrapped in single quotes and the boolean prints as true or false:
        // setProperty("mute", true) gives playerInstance.set('mute', true);
        String script = String.format("playerInstance.set('%s', %s);", property, value);
        executor.evaluate(script, true, true);
    }
}
