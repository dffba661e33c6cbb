// Stands for JW Player's com.jwplayer.pub.api.media.playlists.PlaylistItem (SDK not served), with
// its Builder (minified b) under the minified names its callers use (n = file, H = title,
// g = description, t = image, z = media id, I = captions), and the getters its internals read
// under their minified names (o = title, c = description, j = image).
package com.jwplayer.pub.api.media.playlists;

import java.util.List;

import com.jwplayer.pub.api.media.captions.Caption;

public class PlaylistItem {
    private String file;
    private String title;
    private String image;
    private String description;
    private String mediaId;
    private List<Caption> captions;
    private List<ExternalMetadata> externalMetadata;

    public String getFile() {
        return file;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String o() {
        return title;
    }

    public String c() {
        return description;
    }

    public String j() {
        return image;
    }

    public List<Caption> getCaptions() {
        return captions;
    }

    public List<ExternalMetadata> getExternalMetadata() {
        return externalMetadata;
    }

    /**
     * No method sets externalMetadata, so getExternalMetadata always gives null, whereas the real
     * Builder has an externalMetadata setter, and mediaId set through z is never read here, though
     * the real class has getMediaId.
     */
    public static class Builder {
        private final PlaylistItem item = new PlaylistItem();

        public Builder n(String file) {
            item.file = file;
            return this;
        }

        public Builder H(String title) {
            item.title = title;
            return this;
        }

        public Builder t(String image) {
            item.image = image;
            return this;
        }

        public Builder z(String mediaId) {
            item.mediaId = mediaId;
            return this;
        }

        public Builder I(List<Caption> captions) {
            item.captions = captions;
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
