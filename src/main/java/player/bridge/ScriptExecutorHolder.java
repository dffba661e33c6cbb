/*
 * Wraps a single ScriptExecutor in a final public field so it can be passed around as one object.
 */
package player.bridge;

public final class ScriptExecutorHolder {
    public final ScriptExecutor executor;

    public ScriptExecutorHolder(ScriptExecutor scriptExecutor) {
        this.executor = scriptExecutor;
    }
}
