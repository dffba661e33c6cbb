// Stands for JW Player's com.jwplayer.pub.api.media.playlists.ExternalMetadata (SDK not served).
package com.jwplayer.pub.api.media.playlists;

public class ExternalMetadata {
}
