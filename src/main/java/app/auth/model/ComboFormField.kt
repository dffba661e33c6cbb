package app.auth.model

import app.form.FormField

/**
 * getId returns message and getTitle returns code, so the FormField accessors expose this error's
 * text and code.
 */
class ComboFormField protected constructor() : FormField("", 0, FieldType.COMBO) {
    private val code: Int = 0
    private val message: String? = null
    val retryCount: Int = 0
    val maxRetries: Int = 0
    val timeoutSeconds: Int = 0

    override val id: String
        get() = message.orEmpty()

    override val title: Int
        get() = code
}
