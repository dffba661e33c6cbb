// Stands for JW Player's com.jwplayer.pub.api.media.adaptive.QualityLevel (SDK not served).
package com.jwplayer.pub.api.media.adaptive;

public class QualityLevel {
}
