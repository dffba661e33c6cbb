package teaser;

import com.solrodor.getwestlondon.R;

/**
 * Aliases of the teaser layouts.
 */
public final class LayoutIds {
    public static final int view_horizontal_teaser = R.layout.view_horizontal_teaser;
    public static final int view_popular_tags_teaser = R.layout.view_popular_tags_teaser;
    public static final int view_puzzle_teaser = R.layout.view_puzzle_teaser;
}
