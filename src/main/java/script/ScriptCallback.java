package script;

/**
 * Called back with the result of a script the player evaluates.
 */
public interface ScriptCallback {
}
