/*
 * Defines the MVI contract for a two-page email registration form. Intents carry setup data or the
 * user's field values, states describe the form, the registration result or an auth failure, and
 * effects are one-shot signals.
 */
package com.jaltevio.auth.ui.registeremail

import android.os.Bundle
import app.auth.model.ErrorMessage
import app.auth3.FieldValue
import app.form.FormField
import com.jaltevio.domain.model.auth.AuthException
import mvi.Mvi

interface RegisterEmailContract : Mvi<RegisterEmailContract.Intent2, RegisterEmailContract.State, RegisterEmailContract.Effect> {
  sealed class Intent2 {
    data class InitPage(val page: Int) : Intent2()
    data class InitValues(val initValues: Bundle?) : Intent2()
    object Start : Intent2()
    object Load : Intent2()
    data class GoBack(val values: List<FieldValue>) : Intent2()
    data class StoreValues(val values: List<FieldValue>) : Intent2()
    data class RegisterClicked(val values: List<FieldValue>) : Intent2()
  }

  sealed class State {
    data class Registered(val email: String) : State()

    object Idle : State()

    /**
     * values holds every value gathered so far, keyed by field id; titleId and buttonLabel are
     * string resource ids.
     */
    data class Show(val registerFields: List<FormField>, val values: Map<String, FieldValue>, val titleId: Int, val buttonLabel: Int) : State()

    data class Error(val authException: AuthException) : State()
  }

  sealed class Effect {
    object Loading : Effect()

    data class ShowErrorValidation(val errorValidator: Map<String, ErrorMessage>) : Effect()

    object Finish : Effect()
    class PageChanged(val page: Int) : Effect()
  }
}
