/*
 * Re-exports two dimension ids from the article module's R under their original names, read when
 * this class initialises.
 */
package app.resource.ids;

import com.jaltevio.article.R;

/**
 * Dimensions the article's lead media takes from the theme.
 */
public final class ThemeDimenResources {
    public static final int placeholder_logo_large_height = R.dimen.placeholder_logo_large_height;
    public static final int viewMarginSmall = R.dimen.viewMarginSmall;
}
