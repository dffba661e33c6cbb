/*
 * Shared base for registration fields: each keeps its root view and form field id, and subclasses
 * read, write and clear the input and show or clear its error.
 */
package com.jaltevio.auth.ui.registeremail.form

import android.view.View

abstract class RegisterField<T: View>(
    val fieldView: T,
    val fieldId : String) {

    abstract fun clear()

    abstract fun getValue(): String?

    abstract fun clearError()

    abstract fun setValue(value: String)

    abstract fun showError(errorMessage: String)
}
