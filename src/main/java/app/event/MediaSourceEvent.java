/*
 * Describes a media source by provider type, URL and label. Only the URL has a getter, so the type
 * and label are held without being read here.
 */
package app.event;

import androidx.annotation.NonNull;

import ads.config.AdProvider;
import player.ErrorType;

public class MediaSourceEvent extends PlayerEvent {

    private final String url;
    private final String label;
    private final AdProvider type;

    public MediaSourceEvent( @NonNull ErrorType error, @NonNull AdProvider type, @NonNull String url, @NonNull String label ) {

        super( error );

        this.type = type;
        this.url = url;
        this.label = label;

    }

    @NonNull
    public String getUrl() {
        return url;
    }

}
