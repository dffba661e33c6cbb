/*
 * Re-exposes the app's teaser string ids under their original names as public static final fields,
 * each read from R when the class initialises.
 */
package app.resource;

import com.solrodor.getwestlondon.R;

/**
 * Aliases of the teaser strings.
 */
public final class R_string {
    public static final int puzzle_teaser_play = R.string.puzzle_teaser_play;
    public static final int teaser_bookmarks_tooltip = R.string.teaser_bookmarks_tooltip;
    public static final int teaser_comments_tooltip = R.string.teaser_comments_tooltip;
    public static final int teaser_tag_tooltip = R.string.teaser_tag_tooltip;
}
