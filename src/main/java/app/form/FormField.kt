package app.form

import validation.FieldValidator

/**
 * Validators are held as a vararg array, so a field may have none or several.
 */
open class FormField(
    open val id: String,
    open val title: Int,
    open val type: FieldType,
    private vararg val validators: FieldValidator
) {

    // Returns a copy so callers cannot change the field's validators
    val fieldValidators get() = validators.copyOf()

    enum class FieldType {
        USERNAME,
        FIRST_NAME,
        LAST_NAME,
        POSTAL_CODE,
        EMAIL,
        PASSWORD,
        COMBO,
        DATE
    }
}
