/*
 * Re-exports the vertical teasers' image-height and media-icon-size dimension ids from the app's R
 * class, so callers need not import it.
 */
package app.teaser.res;

import com.solrodor.getwestlondon.R;

public final class TeaserDimenIds {
    public static final int vert_small_teaser_image_height = R.dimen.vert_small_teaser_image_height;
    public static final int vert_small_teaser_media_icon_size = R.dimen.vert_small_teaser_media_icon_size;
    public static final int vert_large_teaser_image_height = R.dimen.vert_large_teaser_image_height;
}
