/*
 * Immutable snapshot of media details: a required AdProvider source, AdPosition subject, title,
 * description, link, rating and cover Image, plus many optional strings, flags, arrays, a
 * TrackDescriptor and a list of CompanionResource sources. The constructor takes thirty-six
 * arguments. It copies each one into the field of the same name and passes the ErrorType to
 * PlayerEvent. Only getCount reads a field back.
 */
package app.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import player.ErrorType;
import ads.config.AdPosition;
import ads.config.AdProvider;
import ads.config.CompanionResource;
import image.Image;

public class MediaDetailsEvent extends PlayerEvent {

    private final AdProvider source;
    private final String title;
    private final String description;
    private final String link;
    private final String image;
    private final String poster;

    private final int index;
    private final int width;
    private final int height;
    /**
     * count is a plain int with no range check; zero or negative values are stored as given.
     */
    private final int count;
    private final TrackDescriptor info;

    private final AdPosition subject;
    private final String label;
    private final String author;
    private final String category;
    private final String license;
    private final String creator;
    private final String tag;
    /**
     * autoplay and ratingFlag are boxed Booleans that may be null as well as true or false, and
     * unboxing them without a check throws NullPointerException.
     */
    private final Boolean autoplay;

    /**
     * The sizes and tags arrays are kept by reference, so changing the array after construction
     * changes what this event holds.
     */
    private final String[] sizes;
    private final Boolean ratingFlag;
    private final String[] tags;
    private final String url;
    private final String urlAlt;
    private final int flag;
    private final Image cover;
    private final boolean live;
    private final String genre;

    private final String region;
    private final String channel;
    private final String channelUrl;
    private final String rating;
    private final String ratingUrl;
    private final String note;

    /**
     * Declared as ArrayList, so callers must pass that concrete type; the reference is stored, not
     * copied.
     */
    private final ArrayList<CompanionResource> sources;

    /**
     * Many adjacent parameters share a type, such as the String run from author to tag and the
     * ints index, width and height. A call that swaps two of them still compiles, so match
     * arguments by position carefully.
     */
    public MediaDetailsEvent(
        @NonNull ErrorType player,
        @NonNull AdProvider source,
        @NonNull String title,
        @NonNull String description,
        @NonNull String link,
        @Nullable String image,
        @Nullable String poster,
        @NonNull AdPosition subject,
        int index,
        int width,
        int height,
        @Nullable String label,
        int count,
        @Nullable TrackDescriptor info,
        @Nullable String author,
        @Nullable String category,
        @Nullable String license,
        @Nullable String creator,
        @Nullable String tag,
        @Nullable Boolean autoplay,
        int flag,
        @Nullable String url,
        @Nullable String urlAlt,
        @Nullable Boolean ratingFlag,
        @Nullable String[] sizes,
        @NonNull Image cover,
        boolean live,
        @Nullable String genre,
        @Nullable String[] tags,
        @Nullable String region,
        @NonNull ArrayList<CompanionResource> sources,
        @Nullable String channel,
        @Nullable String channelUrl,
        @NonNull String rating,
        @Nullable String ratingUrl,
        @Nullable String note
    ) {
        super(player);
        this.source = source;
        this.title = title;
        this.description = description;
        this.link = link;
        this.image = image;
        this.poster = poster;
        this.subject = subject;
        this.index = index;
        this.width = width;
        this.height = height;
        this.label = label;
        this.count = count;
        this.info = info;
        this.author = author;
        this.category = category;
        this.license = license;
        this.creator = creator;
        this.tag = tag;
        this.autoplay = autoplay;
        this.flag = flag;
        this.url = url;
        this.urlAlt = urlAlt;
        this.ratingFlag = ratingFlag;
        this.sizes = sizes;
        this.cover = cover;
        this.live = live;
        this.genre = genre;
        this.tags = tags;
        this.region = region;
        this.sources = sources;
        this.channel = channel;
        this.channelUrl = channelUrl;
        this.rating = rating;
        this.ratingUrl = ratingUrl;
        this.note = note;
    }

    public int getCount() {
        return count;
    }
}
