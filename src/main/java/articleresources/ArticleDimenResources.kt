/*
 * Exposes two dimension resource ids of the article module as properties. They hold the ids, not
 * the sizes, which must be resolved through resources.
 */
package articleresources

import com.jaltevio.article.R

/**
 * The article screens' dimensions, by the names the dialogs use.
 */
object ArticleDimenResources {
    val error_push_article_dialog_icon = R.dimen.error_push_article_dialog_icon
    val text_resize_dialog_bottom_margin = R.dimen.text_resize_dialog_bottom_margin
}
