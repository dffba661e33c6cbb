// Stands for JW Player's com.jwplayer.pub.api.media.captions.CaptionType (SDK not served).
package com.jwplayer.pub.api.media.captions;

public enum CaptionType {
    CAPTIONS,
    CHAPTERS,
    THUMBNAILS
}
