/*
 * Re-exports the teaser list's layout ids as constants, so adapter code can name them without
 * importing the app's R class. The ids cover the horizontal, vertical, puzzle and popular-tags
 * teasers, the digest and tags containers, and the bottom spacer.
 */
package teaser;

import com.solrodor.getwestlondon.R;

/**
 * Aliases of the teaser layouts.
 */
public final class LayoutIds {
    public static final int view_horizontal_teaser = R.layout.view_horizontal_teaser;
    public static final int view_popular_tags_teaser = R.layout.view_popular_tags_teaser;
    public static final int view_puzzle_teaser = R.layout.view_puzzle_teaser;
    public static final int view_vertical_teaser = R.layout.view_vertical_teaser;
    public static final int view_news_digest_container = R.layout.view_news_digest_container;
    public static final int view_popular_tags_container = R.layout.view_popular_tags_container;
    public static final int topic_bottom_spacing_item = R.layout.topic_bottom_spacing_item;
}
