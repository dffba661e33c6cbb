/*
 * Exposes two dimension resource ids from the article module's R under the same names.
 */
package designresources

import com.jaltevio.article.R

/**
 * The design system's gaps around error messages.
 */
object DimenResources {
    val general_error_gap_big = R.dimen.general_error_gap_big
    val general_error_gap_extra_big = R.dimen.general_error_gap_extra_big
}
