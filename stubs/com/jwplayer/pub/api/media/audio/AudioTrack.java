// Stands for JW Player's com.jwplayer.pub.api.media.audio.AudioTrack (SDK not served).
package com.jwplayer.pub.api.media.audio;

/**
 * Empty here, whereas the real AudioTrack has a name and a language.
 */
public class AudioTrack {
}
