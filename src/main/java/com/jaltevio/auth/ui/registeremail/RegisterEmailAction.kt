/*
 * Sealed set of actions for the email registration screen: parameterless events such as going
 * back, and events that carry a saved Bundle, a page index or the form's field values.
 */
package com.jaltevio.auth.ui.registeremail

import android.os.Bundle
import app.auth3.FieldValue

sealed class RegisterEmailAction {
    object InitValuesOnly : RegisterEmailAction()
    object ClickedBack : RegisterEmailAction()
    data class InitValues(val initValues: Bundle?) : RegisterEmailAction()
    data class InitPage(val page: Int) : RegisterEmailAction()
    data class RegisterClicked(val values: List<FieldValue>) : RegisterEmailAction()
    data class StoreValues(val values: List<FieldValue>) : RegisterEmailAction()
    data class GoBack(val values: List<FieldValue>) : RegisterEmailAction()
}
