/*
 * Returns 0 for text with at least one character and -1 for null or empty text. Text made only of
 * spaces passes.
 */
package app.form

import validation.FieldValidator
import android.text.TextUtils
import app.auth3.FieldValue
import app.res.StringRes2

class NotEmptyValidator : FieldValidator {

    override fun validate(
        text: String?,
        values: List<FieldValue>
    ): Int {
        return if (!TextUtils.isEmpty(text)) 0
        else -1
    }

    override fun getErrorResId(validatorResult: Int): Int {
        return StringRes2.trinity_mirror_error_not_empty
    }
}
