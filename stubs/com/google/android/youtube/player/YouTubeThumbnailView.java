// Stands for the YouTube Android Player API's YouTubeThumbnailView (the API is not served): an image view whose
// initialisation reports the service missing, so callers keep their static image.
package com.google.android.youtube.player;

import android.content.Context;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {
    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    /**
     * Always fails with SERVICE_MISSING, whereas the real view can succeed and pass a loader.
     */
    public void initialize(String developerKey, OnInitializedListener listener) {
        listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
    }
}
