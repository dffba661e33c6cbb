/*
 * Validators return an Int result code, and getErrorResId maps that code to an error resource id.
 */
package validation

import app.auth3.FieldValue

interface FieldValidator {
    fun validate(text: String?, values: List<FieldValue>): Int

    fun getErrorResId(validatorResult: Int): Int
}
