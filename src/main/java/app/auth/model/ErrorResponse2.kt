package app.auth.model

import app.form.FormField

/**
 * getId returns message and getTitle returns code, so the FormField accessors expose this error's
 * text and code.
 */
class ErrorResponse2 protected constructor() : FormField(null, 0, null, null) {
    private val code: Int = 0
    private val message: String? = null
    val retryCount: Int = 0
    val maxRetries: Int = 0
    val timeoutSeconds: Int = 0

    override fun getId(): String? {
        return message
    }

    override fun getTitle(): Int {
        return code
    }
}
