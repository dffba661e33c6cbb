// Stands for JW Player's com.jwplayer.pub.api.configuration.PlayerConfig (SDK not served), with its
// Builder: the playlist and the two options the app sets under their minified names c and d; the
// getters its internals read under their minified names (a = advertising, d = repeat, e/f = display
// description/title, g = autostart, h/i = next-up offset/percent, j = playback rates, k = playlist,
// l = playlist index, o = UiConfig), and the copying builder c_2 (b = advertising, N = UiConfig,
// f = build).
package com.jwplayer.pub.api.configuration;

import java.util.List;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public class PlayerConfig {
    private List<PlaylistItem> playlist;
    private boolean c;
    private boolean d;
    private Object advertising;
    private boolean repeat;
    private boolean autostart;
    private boolean displayDescription = true;
    private boolean displayTitle = true;
    private int nextUpOffset;
    private int nextUpPercent;
    private double[] playbackRates = {1.0};
    private int playlistIndex;
    public a_2 p = new a_2();

    public Object a() { return advertising; }

    public boolean d() { return repeat; }

    public boolean e() { return displayDescription; }

    public boolean f() { return displayTitle; }

    public boolean g() { return autostart; }

    public int h() { return nextUpOffset; }

    public int i() { return nextUpPercent; }

    public double[] j() { return playbackRates; }

    public List<PlaylistItem> k() { return playlist; }

    public int l() { return playlistIndex; }

    public a_2 o() { return p; }

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

    public static class c_2 {
        private final PlayerConfig config = new PlayerConfig();

        public c_2(PlayerConfig from) {
            config.playlist = from.playlist;
            config.c = from.c;
            config.d = from.d;
            config.advertising = from.advertising;
            config.repeat = from.repeat;
            config.autostart = from.autostart;
            config.displayDescription = from.displayDescription;
            config.displayTitle = from.displayTitle;
            config.nextUpOffset = from.nextUpOffset;
            config.nextUpPercent = from.nextUpPercent;
            config.playbackRates = from.playbackRates;
            config.playlistIndex = from.playlistIndex;
            config.p = from.p;
        }

        public c_2 b(Object advertising) {
            config.advertising = advertising;
            return this;
        }

        public c_2 N(a_2 uiConfig) {
            config.p = uiConfig;
            return this;
        }

        public PlayerConfig f() {
            return config;
        }
    }

    /**
     * Sets only the playlist, c and d, so the other getters keep the defaults above, while the
     * real Builder also has setters such as autostart, repeat, playbackRates and playlistIndex.
     */
    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder playlist(List<PlaylistItem> playlist) {
            config.playlist = playlist;
            return this;
        }

        public Builder c(boolean value) {
            config.c = value;
            return this;
        }

        public Builder d(boolean value) {
            config.d = value;
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}
