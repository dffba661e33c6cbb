// Stands for JW Player's com.jwplayer.pub.api.media.adaptive.QualityLevel (SDK not served).
package com.jwplayer.pub.api.media.adaptive;

public class QualityLevel {
    private String label;
    private int trackIndex;
    private int bitrate = -1;

    public String l() { return label; }

    public int k() { return trackIndex; }

    public int n() { return bitrate; }

    public static class b {
        private final QualityLevel level = new QualityLevel();

        public b(QualityLevel from) {
            level.label = from.label;
            level.trackIndex = from.trackIndex;
            level.bitrate = from.bitrate;
        }

        public b l(int bitrate) { level.bitrate = bitrate; return this; }

        public QualityLevel d() { return level; }
    }
}
