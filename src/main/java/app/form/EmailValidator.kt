/*
 * Returns 0 when the text matches Android's email address pattern and -1 otherwise. Null is
 * checked as an empty string, so it fails.
 */
package app.form

import validation.FieldValidator
import android.util.Patterns
import app.auth3.FieldValue
import app.res.StringRes2

class EmailValidator : FieldValidator {

    override fun validate(
        text: String?,
        values: List<FieldValue>
    ): Int {
        return if (Patterns.EMAIL_ADDRESS.matcher(text ?: "").matches()) 0
        else -1
    }

    override fun getErrorResId(validatorResult: Int): Int {
        return StringRes2.trinity_mirror_error_invalid_email_address
    }
}
