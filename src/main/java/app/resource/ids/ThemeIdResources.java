/*
 * Exposes one view id from the article module's R class as a plain constant.
 */
package app.resource.ids;

import com.jaltevio.article.R;

/**
 * Ids of the views the article's lead media adds itself.
 */
public final class ThemeIdResources {
    public static final int btnArticleDetailTag = R.id.btnArticleDetailTag;
}
