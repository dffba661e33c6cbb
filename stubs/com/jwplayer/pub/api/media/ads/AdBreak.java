// Stand-in for com.jwplayer.pub.api.media.ads.AdBreak (unserved JW Player SDK).
package com.jwplayer.pub.api.media.ads;

/**
 * Empty here, whereas the real AdBreak carries a tag and an offset.
 */
public class AdBreak {
}
