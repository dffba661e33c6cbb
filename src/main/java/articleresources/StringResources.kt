/*
 * Re-exports string resource ids of the article module under their resource names, so callers
 * reach them through one object. Each property holds an Int id, which must be resolved against a
 * context to get text.
 */
package articleresources

import com.jaltevio.article.R

/**
 * The article screens' strings, by the names the dialogs use.
 */
object StringResources {
    /**
     * Each value comes from R, so a resource that does not exist fails at build time here instead
     * of at runtime.
     */
    val dialog_error_user_offline_with_retry = R.string.dialog_error_user_offline_with_retry
    val dialog_error_no_article_with_retry = R.string.dialog_error_no_article_with_retry
    val dialog_error_no_article_available = R.string.dialog_error_no_article_available
    val dialog_error_no_comments_available = R.string.dialog_error_no_comments_available
    val article_error_push_dismiss = R.string.article_error_push_dismiss
    val article_error_push_retry = R.string.article_error_push_retry
    val text_resize_dialog_title = R.string.text_resize_dialog_title
    val text_resize_dialog_confirm = R.string.text_resize_dialog_confirm
    val text_resize_dialog_dismiss = R.string.text_resize_dialog_dismiss
    val text_resize_dialog_reset = R.string.text_resize_dialog_reset
    val article_lead_media_opinion_flag = R.string.article_lead_media_opinion_flag
}
