/*
 * Holds a command name, an async flag and its ScriptCallback arguments in final fields; the
 * constructor is package-private, so only this package creates commands.
 */
package player.bridge;

import script.ScriptCallback;

public final class ScriptCommand {
    public final String name;
    public final ScriptCallback[] args;
    public final boolean async;

    ScriptCommand(String name, boolean async, ScriptCallback... args) {
        this.name = name;
        this.args = args;
        this.async = async;
    }
}
