/*
 * Immutable record of loaded media. The AdPosition media and AdProvider track are required and
 * mediaId is marked non-null, while most other metadata may be null: title, subtitle, thumbnail,
 * the poster Image, the license ValueType, the arrays, cues and duration. The constructor stores
 * each of its twenty-six arguments unchanged and passes player to PlayerEvent. Nine getters expose
 * media, cues, image, track, subtitle, width, height, duration and mediaId.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import player.ErrorType;
import ads.config.AdPosition;
import ads.config.AdProvider;
import ads.config.ValueType;
import cue.Cue;
import image.Image;

public class MediaLoadedEvent extends PlayerEvent {

    private final AdPosition media;
    private final String title;
    private final String description;
    private final String link;
    private final String image;
    private final AdProvider track;

    private final String subtitle;

    private final String thumbnail;
    private final Image poster;

    private final String mediaId;
    private final String author;
    private final String category;
    private final ValueType license;
    private final String creator;
    private final String tag;
    private final Boolean autoplay;

    private final String[] sizes;
    /**
     * flag and autoplay are boxed Booleans that may hold null as well as true or false.
     */
    private final Boolean flag;
    private final String[] tracks;
    private final String url;
    private final String urlAlt;
    /**
     * width and height are plain ints with no validation; zero or negative values are stored as
     * given.
     */
    private final int width;
    private final int height;
    private final List<Cue> cues;

    /**
     * Boxed so it can be null; getDuration returns it as is, and unboxing it to int without a null
     * check throws NullPointerException.
     */
    private final Integer duration;

    public MediaLoadedEvent(
            @NonNull ErrorType player,
            @NonNull AdPosition media,
            @Nullable String title,
            @Nullable String description,
            @Nullable String link,
            @Nullable String image,
            @NonNull AdProvider track,
            @Nullable String subtitle,
            @Nullable String thumbnail,
            @Nullable Image poster,
            @NonNull String mediaId,
            @Nullable String author,
            @Nullable String category,
            @Nullable ValueType license,
            @Nullable String creator,
            @Nullable String tag,
            @Nullable Boolean autoplay,
            @Nullable String[] sizes,
            @Nullable Boolean flag,
            @Nullable String[] tracks,
            @Nullable String url,
            @Nullable String urlAlt,
            int width,
            int height,
            @Nullable List<Cue> cues,
            @Nullable Integer duration
    )
    {

        super(player);
        this.media = media;
        this.title = title;
        this.description = description;
        this.link = link;
        this.image = image;
        this.track = track;
        this.subtitle = subtitle;
        this.thumbnail = thumbnail;
        this.poster  = poster;
        this.mediaId = mediaId;
        this.author = author;
        this.category = category;
        this.license = license;
        this.creator = creator;
        this.tag = tag;
        this.autoplay = autoplay;
        this.sizes = sizes;
        this.flag = flag;
        this.tracks = tracks;
        this.url = url;
        this.urlAlt = urlAlt;
        this.width = width;
        this.height = height;
        this.cues = cues;
        this.duration = duration;
    }

    @NonNull
    public AdPosition getMedia() {
        return media;
    }

    /**
     * This getter has no nullability annotation, but it returns the cues argument, which the
     * constructor accepts as null, so callers must check it.
     */
    public List<Cue> getCues() {
        return cues;
    }

    @Nullable
    public String getImage() {
        return image;
    }

    @NonNull
    public AdProvider getTrack() {
        return track;
    }

    @Nullable
    public String getSubtitle() {
        return subtitle;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Integer getDuration() {
        return duration;
    }

    @NonNull
    public String getMediaId() {
        return this.mediaId;
    }
}
