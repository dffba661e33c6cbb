/*
 * Base type for running a script string with two flags and optional ScriptCallback arguments;
 * subclasses decide how it runs.
 */
package player.bridge;

import script.ScriptCallback;

public abstract class ScriptExecutor {
    public abstract void evaluate(String script, boolean addResultHandler, boolean expectResponse, ScriptCallback... args);
}
