/*
 * Loads thumbnail images for the current playlist item and returns the one that matches a playback
 * time. On each playlist item it clears cached images and requests the item's thumbnail caption
 * file through the Volley request queue. VttParser turns the response into cues, and each distinct
 * image URL among them is downloaded once into a cache keyed by URL. getThumbnail scans the cues
 * for one that covers the time and whose image has arrived, and crops it when the cue has a
 * rectangle. captionUrl ties a caption response to the request that is currently wanted, so a late
 * caption response for an earlier item is dropped.
 */
package player.thumbnails;

import com.android.volley.VolleyError;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;

import com.jwplayer.pub.api.media.captions.Caption;

import app.events.PlaylistEventDispatcher;

import visitor.PlaylistItemEvent;

import visitor.PlaylistItemEvent;

import com.jwplayer.pub.api.media.captions.CaptionType;

import player.events.PlaylistEventType;

import requests.RequestFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ThumbnailLoader implements PlaylistItemEvent {

    /**
     * Cues from the most recently parsed caption file; onVttLoaded replaces the whole list.
     */
    private List<ThumbnailCue> cues = new ArrayList<>();

    /**
     * Downloaded images keyed by absolute URL and shared by every cue that points at the same
     * image; cleared on each new item.
     */
    private HashMap<String, Bitmap> bitmaps = new HashMap<>();

    private final PlaylistEventDispatcher eventBus;
    private final Context context;
    private final RequestFactory imageRequester;
    private final VttParser parser;

    /**
     * URL of the caption file currently wanted. The response callback compares it by reference to
     * reject superseded requests, and onVttLoaded resolves relative image paths against it.
     */
    private String captionUrl;

    /**
     * Subscribes to playlist-item events, so thumbnail loading follows the current item.
     */
    public ThumbnailLoader(@NonNull Context context, @NonNull PlaylistEventDispatcher eventBus,
                           RequestFactory imageRequester, VttParser parser) {
        this.context = context;
        this.eventBus = eventBus;
        this.imageRequester = imageRequester;
        this.parser = parser;
        this.eventBus.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
    }

    /**
     * Returns the thumbnail for the timecode, if it exists.
     *
     * @param timecode Time to search for.
     * @return Bitmap at time.
     */
    public final Bitmap getThumbnail(double timecode) {
        // The first matching cue wins, and a cue whose image has not arrived yet is skipped, so
        // the result is null until that download completes. Example: for cues 0–5 and 5–10, time 5
        // returns the first cue's image because both ends are inclusive.
        for (ThumbnailCue cue : cues) {
            if (timecode >= cue.start && timecode <= cue.end && bitmaps.containsKey(cue.url)) {
                Bitmap bitmap = bitmaps.get(cue.url);
                CropRect crop = cue.crop;
                if (crop != null) {
                    // Cuts the cue's region out of the cached image on every call; the cropped
                    // result is not cached.
                    bitmap = Bitmap.createBitmap(
                            bitmap,
                            crop.left,
                            crop.top,
                            crop.width,
                            crop.height
                    );
                }
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Clears the previous item's images and starts a GET for each thumbnail caption. If an item
     * has several thumbnail captions, only the response for the last one passes the check, because
     * captionUrl ends up pointing at it.
     */
    @Override
    public final void onPlaylistItem(app.event.PlaylistItemEvent event) {
        List<Caption> captions = event.getItem().getCaptions();
        bitmaps.clear();
        // A late response for the previous item must not be taken for this one.
        captionUrl = null;
        for (Caption caption : captions) {
            if (caption.getKind() == CaptionType.THUMBNAILS) {
                captionUrl = caption.getFile();
                final String requestedUrl = captionUrl;
                RequestFactory.getRequestQueue(context).add(
                        new StringRequest(
                                0, // GET
                                captionUrl,
                                response -> {
                                    // Reference comparison: the response is used only if no later
                                    // request has replaced captionUrl since this one started.
                                    if (requestedUrl == captionUrl) {
                                        onVttLoaded(response);
                                    }
                                },
                                this::onVttError));
            }
        }
    }

    /**
     * Parses the caption text into a fresh list and swaps it in only after parsing finishes, then
     * requests each distinct image URL once.
     */
    public final void onVttLoaded(String response) {
        // Relative image paths in the cues are resolved against this caption URL.
        String url = captionUrl;
        List<ThumbnailCue> cues = new ArrayList<>();
        VttParser.parseCues(response, url, cues);
        this.cues = cues;

        List<String> list = new ArrayList<>();
        // Removes duplicate URLs, so an image shared by many cues is downloaded only once; for
        // example, 100 cues over 4 images make 4 requests.
        for (ThumbnailCue cue : this.cues) {
            if (!list.contains(cue.url)) {
                list.add(cue.url);
            }
        }
        for (String url1 : list) {
            // Zero maximum width and height tell Volley not to scale the image down, so crop
            // coordinates stay in the image's own pixels.
            RequestFactory.getRequestQueue(context).add(
                    new ImageRequest(
                            url1,
                            bitmap -> cacheBitmap(url1, bitmap),
                            0, 0, ImageView.ScaleType.CENTER, null,
                            error -> logImageError(url1, error)));
        }
    }

    /**
     * The failure is only logged; the cue stays without an image and getThumbnail skips it.
     */
    private void logImageError(String url, VolleyError error) {
        Log.e("JWPlayer", "Error requesting image for thumbnails from url: " + url);
    }

    private void cacheBitmap(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }

    /**
     * Logs the currently wanted URL, which can differ from the failed request's URL if a newer
     * item has started since.
     */
    public final void onVttError(VolleyError volleyError) {
        Log.e("JWPlayer", "Error loading webVttData for: " + captionUrl);
    }
}
