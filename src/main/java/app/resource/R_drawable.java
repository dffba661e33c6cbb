/*
 * Re-exposes the app's teaser drawable ids under their original names as public static final
 * fields. Code can then use app.resource.R_drawable instead of the app's R class. Each value is
 * read from R when this class initialises.
 */
package app.resource;

import com.solrodor.getwestlondon.R;

/**
 * Aliases of the teaser drawables.
 */
public final class R_drawable {
    public static final int ic_locked = R.drawable.ic_locked;
    public static final int ic_unlocked = R.drawable.ic_unlocked;
    public static final int ic_teaser_fab_gallery = R.drawable.ic_teaser_fab_gallery;
    public static final int teaser_image_outline = R.drawable.teaser_image_outline;
    public static final int teaser_opinion_flag = R.drawable.teaser_opinion_flag;
    public static final int teaser_tag_background = R.drawable.teaser_tag_background;
    public static final int teaser_tag_opinion_background = R.drawable.teaser_tag_opinion_background;
}
