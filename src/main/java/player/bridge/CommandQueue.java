/*
 * Holds the command currently being run, a list of commands waiting behind it, and the script
 * executor they are meant for.
 */
package player.bridge;

import java.util.ArrayList;
import java.util.List;

public final class CommandQueue {
    public ScriptCommand current;
    final List<ScriptCommand> pending = new ArrayList<>();
    public final ScriptExecutor executor;

    public CommandQueue(ScriptExecutor scriptExecutor) {
        this.executor = scriptExecutor;
    }
}
