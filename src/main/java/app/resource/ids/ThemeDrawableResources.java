/*
 * Re-exports the article module's play icon drawable id under its original name.
 */
package app.resource.ids;

import com.jaltevio.article.R;

/**
 * Icons the article's covers take from the theme.
 */
public final class ThemeDrawableResources {
    public static final int ic_play = R.drawable.ic_play;
}
