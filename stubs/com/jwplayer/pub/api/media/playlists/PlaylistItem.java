// Stands for JW Player's com.jwplayer.pub.api.media.playlists.PlaylistItem (SDK not served), with
// its Builder under the minified names the app calls (n = file, H = image, g = description).
package com.jwplayer.pub.api.media.playlists;

public class PlaylistItem {
    private String file;
    private String image;
    private String description;

    public String getFile() {
        return file;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public static class Builder {
        private final PlaylistItem item = new PlaylistItem();

        public Builder n(String file) {
            item.file = file;
            return this;
        }

        public Builder H(String image) {
            item.image = image;
            return this;
        }

        public Builder g(String description) {
            item.description = description;
            return this;
        }

        public PlaylistItem build() {
            return item;
        }
    }
}
