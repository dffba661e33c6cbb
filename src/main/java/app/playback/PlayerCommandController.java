/*
 * Turns a playlist selection into a timeline event plus a script call on the player bridge.
 */
package app.playback;

import app.events.TimelineEventDispatcher;
import player.bridge.ScriptExecutor;
import player.commands.PlaybackCommands;
import app.event.PlayerEvent;
import playback.TimelineEventType;

/**
 * Reports a playlist transition and forwards the command to the player script bridge.
 */
public final class PlayerCommandController implements PlaybackCommands {

    private final ScriptExecutor bridge;
    private final TimelineEventDispatcher eventLogger;

    public PlayerCommandController(ScriptExecutor bridge,
                                   TimelineEventDispatcher eventLogger) {
        this.bridge = bridge;
        this.eventLogger = eventLogger;
    }

    /**
     * The transition event is dispatched before the script is evaluated, so listeners have already
     * seen it if evaluation throws. Index 2 yields playerInstance.playlistItem(2); and the index
     * is not range-checked here.
     */
    @Override
    public final void selectPlaylistItem(int playlistItemIndex) {
        eventLogger.dispatchEvent(TimelineEventType.PLAYLIST_ITEM_TRANSITION, new PlayerEvent(null));
        String playlistCommand = String.format("playlistItem(%s);", playlistItemIndex);
        bridge.evaluate(String.format("playerInstance.%s", playlistCommand), true, true);
    }
}
