/*
 * View binding for a layout whose root is the mini player card itself, so rootView and
 * mcvMiniPlayer are the same object.
 */
package podcasts;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the mini player container card; the card is the root and holds the mini player
 * fragment.
 */
public final class PodcastsMiniPlayerBinding implements ViewBinding {

    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialCardView mcvMiniPlayer;

    private PodcastsMiniPlayerBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView mcvMiniPlayer) {
        this.rootView = rootView;
        this.mcvMiniPlayer = mcvMiniPlayer;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static PodcastsMiniPlayerBinding bind(@NonNull View rootView) {
        // Checked explicitly because the @NonNull annotation is not enforced at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root is cast directly, so a root of any other view type throws ClassCastException.
        MaterialCardView mcvMiniPlayer = (MaterialCardView) rootView;
        return new PodcastsMiniPlayerBinding((MaterialCardView) rootView, mcvMiniPlayer);
    }
}
