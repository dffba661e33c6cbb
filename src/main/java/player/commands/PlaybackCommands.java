/*
 * Switches playback to the playlist item at the given index.
 */
package player.commands;

public interface PlaybackCommands {
    void selectPlaylistItem(int playlistItemIndex);
}
