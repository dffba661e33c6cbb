// Stands for JW Player's com.jwplayer.pub.api.media.captions.Caption (SDK not served), with its
// Builder (minified b) under the minified names its callers use (f = file).
package com.jwplayer.pub.api.media.captions;

public class Caption {
    private String file;
    private CaptionType kind = CaptionType.CAPTIONS;

    public String getFile() {
        return file;
    }

    public CaptionType getKind() {
        return kind;
    }

    /**
     * Only f sets a value, so kind stays CAPTIONS, whereas the real Builder also sets kind and
     * label.
     */
    public static class Builder {
        private final Caption caption = new Caption();

        public Builder f(String file) {
            caption.file = file;
            return this;
        }

        public Caption build() {
            return caption;
        }
    }
}
