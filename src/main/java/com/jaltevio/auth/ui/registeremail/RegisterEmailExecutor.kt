/*
 * Drives a registration form of up to two pages: page 0 shows formFields.fields and page 1 shows
 * formFields.emptyFields. Intents arrive through executeIntent. Values entered on either page
 * accumulate in formValues, which is validated one page at a time and finally sent to updateFields
 * on the IO dispatcher. Results come back on the main dispatcher as messages or effects. Load has
 * to run before RegisterClicked so that the validators for the shown fields are cached.
 */
package com.jaltevio.auth.ui.registeremail

import validation.FieldValidator
import analytics.contract.AccountTracker
import app.auth.model.ErrorMessage
import app.auth3.FieldValue
import app.auth3.logAuthException
import app.form.FormField
import app.form.RegistrationFields
import app.res.StringRes2
import auth.AuthAccountService
import auth.SessionManager2
import com.jaltevio.auth.ui.registeremail.RegisterEmailContract.Effect
import com.jaltevio.auth.ui.registeremail.RegisterEmailContract.Intent2
import com.jaltevio.auth.ui.registeremail.RegisterEmailContract.State
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo
import executor.StoreExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Err
import result.Ok
import android.os.Bundle

class RegisterEmailExecutor(private val authRepository: AuthAccountService,
                            private val loginRepository: SessionManager2,
                            private val analytics: AccountTracker,
                            val mainContext: CoroutineDispatcher,
                            private val ioContext: CoroutineDispatcher) :
  StoreExecutor<Intent2, Unit, State, RegisterEmailMsg, Effect>(mainContext) {
  private var page: Int = 0
  /**
   * Holds the last field errors returned by the API and is republished each time a page is shown;
   * it stays unset until the first field-related API error.
   */
  private lateinit var formValidationErrorFromApi: Map<String, ErrorMessage>
  private val formValues = HashMap<String, FieldValue>()
  /**
   * Filled by cacheValidators when a page is shown. validateFields reads it with !!, so a field
   * must have been shown before it is validated.
   */
  private val validatorsByField = HashMap<String, Array<out FieldValidator>>()
  private val fieldErrors = HashMap<String, ErrorMessage>()
  private val formFields = RegistrationFields()

  /**
   * Serves both Start and going back from page 0, and notifies the session manager before
   * publishing Finish.
   */
  private fun finish() {
    loginRepository.onSessionExpired()
    publish(Effect.Finish)
  }

  private fun doRegister() {
    publish(Effect.Loading)
    scope.launch(ioContext) {
      // formValues holds values from both pages, so fields entered on page 0 are still sent when
      // registering from page 1.
      when (val result = authRepository.updateFields(formValues)) {
        is Ok -> {
          val info = result.value
          withContext(mainContext) {
            // Switches to the main dispatcher before dispatching. An "email" entry must exist in
            // formValues or the !! throws.
            showRegistered(info, formValues[FIELD_EMAIL]!!.value)
          }
        }
        is Err -> {
          withContext(mainContext) {
            handleAuthError(result.error as AuthException)
          }
        }
      }
    }
  }

  private fun showRegisterForm() {
    val fields: List<FormField>
    val title: Int
    val button: Int
    if (page == 0) {
      fields = formFields.fields
      title = StringRes2.trinity_mirror_register_form_title
      // On page 0 the button reads continue when a second page will follow, and register
      // otherwise.
      button = if (hasOptionalFields()) {
        StringRes2.trinity_mirror_register_email_continue_button
      } else {
        StringRes2.trinity_mirror_register_email_register_button
      }
    } else {
      fields = formFields.emptyFields
      title = StringRes2.trinity_mirror_register_form_optional_title
      button = StringRes2.trinity_mirror_register_email_register_button
    }
    cacheValidators(fields)
    dispatch(RegisterEmailMsg.Show(fields, formValues, title, button))
    // Published after Show so that API field errors received earlier reappear on the newly shown
    // page.
    showValidationErrors()
  }

  private fun onGoBack(values: List<FieldValue>) {
    if (page == 0) {
      // Leaving from the first page clears the session and closes the flow; a later page keeps its
      // values and steps back instead.
      loginRepository.clearSession()
      finish()
    } else {
      storeValues(values)
      previousPage()
    }
  }

  private fun previousPage() {
    if (page == 0) return
    page--
    publish(Effect.PageChanged(page))
    showRegisterForm()
  }

  private fun hasOptionalFields(): Boolean = formFields.emptyFields.isNotEmpty()

  private fun loadInitValues(initValues: Bundle?) {
    initValues?.let {
      for (key in it.keySet()) {
        val value = it.getString(key)!!
        formValues[key] = FieldValue(key, value)
      }
    }
  }

  private fun hasField(fieldId: String): Boolean {
    for (f: FormField in formFields.fields) {
      if (f.id == fieldId) return true
    }
    return false
  }

  private fun handleAuthError(exception: AuthException) {
    // Field-related errors go to the form and the rest become the Error state; both paths are
    // tracked and logged.
    if (exception.hasFieldsRelated()) {
      applyApiErrors(exception)
    } else {
      dispatch(RegisterEmailMsg.Error(exception))
    }
    analytics.trackLogin(exception.exceptionType)
    exception.logAuthException()
  }

  private fun onRegisterClicked(values: List<FieldValue>) {
    if (validateFields(values)) {
      storeValues(values)
      // Example: on page 0 with a non-empty emptyFields list, a valid click stores the values and
      // moves to page 1. The next valid click on page 1 registers.
      if (hasOptionalFields() && page == 0) {
        nextPage()
      } else {
        doRegister()
      }
    } else {
      publish(Effect.ShowErrorValidation(fieldErrors))
    }
  }

  private fun applyApiErrors(exception: AuthException) {
    var hasApiFieldErrors = false
    val fieldsMap = exception.fieldsRelated
    val fieldValues = exception.labels
    val apiErrors = HashMap<String, ErrorMessage>()
    for (i in fieldsMap.indices) {
      val fieldId = fieldsMap[i]
      // hasField checks only page-0 fields, so hasApiFieldErrors means at least one error concerns
      // the first page.
      if (hasField(fieldId)) {
        hasApiFieldErrors = true
      }
      apiErrors[fieldId] = ErrorMessage(message = fieldValues[i])
    }
    formValidationErrorFromApi = apiErrors
    // On page 1, going back re-shows page 0, where showValidationErrors publishes the stored
    // errors; otherwise they are published at once.
    if (hasApiFieldErrors && page != 0) {
      previousPage()
    } else {
      publish(Effect.ShowErrorValidation(apiErrors))
    }
  }

  private fun showValidationErrors() {
    if (::formValidationErrorFromApi.isInitialized) {
      publish(Effect.ShowErrorValidation(formValidationErrorFromApi))
    }
  }

  private fun storeValues(values: List<FieldValue>) {
    for (fieldValue in values) {
      formValues[fieldValue.field] = fieldValue
    }
  }

  // Only the values belonging to the fields of the current page are validated.
  private fun validateFields(values: List<FieldValue>): Boolean {
    fieldErrors.clear()
    val fields =
      if (page == 0) {
        formFields.fields
      } else {
        formFields.emptyFields
      }

    var valid = true
    // valid sits on the right of &&, so every field is validated and all errors are collected,
    // rather than stopping at the first invalid field.
    values
            .filter { fields.any { field -> field.id == it.field } }
            .forEach {
              val fieldValidators = validatorsByField[it.field]!!
              valid = validateField(fieldValidators, it, values) && valid
            }
    return valid
  }

  private fun validateField(fieldValidators: Array<out FieldValidator>, it: FieldValue,
                            values: List<FieldValue>): Boolean {
    fieldValidators.forEach { fieldValidator ->
      val result = fieldValidator.validate(it.value, values)
      // A validator returns 0 on success. The first non-zero code records that field's error and
      // skips its remaining validators.
      if (result != 0) {
        fieldErrors[it.field] = ErrorMessage(fieldValidator.getErrorResId(result))
        return false
      }
    }
    return true
  }

  private fun cacheValidators(fields: List<FormField>) {
    for (field in fields) {
      validatorsByField[field.id] = field.fieldValidators
    }
  }

  private fun nextPage() {
    if (page == 1) return
    page++
    publish(Effect.PageChanged(page))
    showRegisterForm()
  }

  override fun executeIntent(intent: Intent2, getState: () -> State) {
    when (intent) {
      is Intent2.InitValues -> loadInitValues(intent.initValues)
      is Intent2.InitPage -> setPage(intent.page)
      is Intent2.RegisterClicked -> onRegisterClicked(intent.values)
      is Intent2.StoreValues -> storeValues(intent.values)
      is Intent2.GoBack -> onGoBack(intent.values)
      Intent2.Load -> showRegisterForm()
      Intent2.Start -> finish()
    }
  }

  private fun setPage(newPage: Int) {
    page = newPage
  }

  private fun showRegistered(info: UserInfo, email: String) {
    dispatch(RegisterEmailMsg.Registered(info, email))
  }

  companion object {
    private const val FIELD_EMAIL = "email"
  }
}
