// Stands for JW Player's com.jwplayer.pub.api.media.meta.Metadata (SDK not served).
package com.jwplayer.pub.api.media.meta;

public class Metadata {
}
