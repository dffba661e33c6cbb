// Stands for JW Player's com.jwplayer.pub.api.media.playlists.PlaylistItem (SDK not served).
package com.jwplayer.pub.api.media.playlists;

public class PlaylistItem {
}
