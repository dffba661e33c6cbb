/*
 * Messages of email registration: Show carries form fields, their values keyed by string, and
 * title and button ints; Error carries the failure; Registered carries the user and email.
 */
package com.jaltevio.auth.ui.registeremail

import app.auth3.FieldValue
import app.form.FormField
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo

sealed class RegisterEmailMsg {
    data class Show(val registerFields: List<FormField>, val values: Map<String, FieldValue>, val titleId: Int, val buttonLabel: Int) : RegisterEmailMsg()
    data class Error(val authException: AuthException) : RegisterEmailMsg()
    data class Registered(val userInfo: UserInfo, val email: String) : RegisterEmailMsg()
}
