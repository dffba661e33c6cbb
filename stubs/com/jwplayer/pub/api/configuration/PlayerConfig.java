// Stands for JW Player's com.jwplayer.pub.api.configuration.PlayerConfig (SDK not served), with its
// Builder: the playlist and the two options the app sets under their minified names c and d.
package com.jwplayer.pub.api.configuration;

import java.util.List;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

public class PlayerConfig {
    private List<PlaylistItem> playlist;
    private boolean c;
    private boolean d;

    public List<PlaylistItem> getPlaylist() {
        return playlist;
    }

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
