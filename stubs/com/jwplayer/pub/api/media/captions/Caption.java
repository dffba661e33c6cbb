// Stands for JW Player's com.jwplayer.pub.api.media.captions.Caption (SDK not served).
package com.jwplayer.pub.api.media.captions;

public class Caption {
}
