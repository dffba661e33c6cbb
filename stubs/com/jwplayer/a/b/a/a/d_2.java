// Stands for JW Player's own IMA SDK settings (SDK not served) under its minified name d_2.
package com.jwplayer.a.b.a.a;

public class d_2 {
    private final String sessionId;
    private final String ppid;
    private final int maxRedirects;
    private final String language;
    private final boolean restrictToCustomPlayer;
    private final String playerType;
    private final String playerVersion;
    private final boolean autoPlayAdBreaks;
    private final boolean debugMode;

    public d_2(String sessionId, String ppid, int maxRedirects, String language, boolean restrictToCustomPlayer,
               String playerType, String playerVersion, boolean autoPlayAdBreaks, boolean debugMode) {
        this.sessionId = sessionId;
        this.ppid = ppid;
        this.maxRedirects = maxRedirects;
        this.language = language;
        this.restrictToCustomPlayer = restrictToCustomPlayer;
        this.playerType = playerType;
        this.playerVersion = playerVersion;
        this.autoPlayAdBreaks = autoPlayAdBreaks;
        this.debugMode = debugMode;
    }
}
