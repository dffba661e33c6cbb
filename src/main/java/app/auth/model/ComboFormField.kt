/*
 * The superclass is built with an empty id, title 0 and the COMBO type, and the two overrides
 * return the private fields instead. Every field here starts at 0 or null, and a null fieldId is
 * reported as an empty id.
 */
package app.auth.model

import app.form.FormField

/**
 * getId returns fieldId and getTitle returns titleRes, so the FormField accessors expose this
 * field's id and title string.
 */
class ComboFormField protected constructor() : FormField("", 0, FieldType.COMBO) {
    private val titleRes: Int = 0
    private val fieldId: String? = null
    val values: Int = 0
    val labelValues: Int = 0
    val selectedIndex: Int = 0

    override val id: String
        get() = fieldId.orEmpty()

    override val title: Int
        get() = titleRes
}
