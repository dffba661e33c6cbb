/*
 * Defines what the register-email screen renders: the form with its fields, current values and
 * title and button label ints, a finished registration with user info and email, or an
 * authentication failure.
 */
package com.jaltevio.auth.ui.registeremail

import app.auth3.FieldValue
import app.form.FormField
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo

sealed class ViewState {
    data class Show(
        val registerFields: List<FormField>,
        val values: Map<String, FieldValue>,
        val titleId: Int,
        val buttonLabel: Int
    ) : ViewState()

    data class Registered(
        val userInfo: UserInfo,
        val email: String
    ) : ViewState()

    data class Error(val authException: AuthException) : ViewState()
}
