/*
 * Holds a ScriptExecutor in a public final field that is fixed at construction.
 */
package m5;

import player.bridge.ScriptExecutor;

public final class JsBridge {
    public final ScriptExecutor evaluator;

    public JsBridge(ScriptExecutor evaluator) {
        this.evaluator = evaluator;
    }
}
