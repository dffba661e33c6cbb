/*
 * Turns a text input layout into a plain text registration field. The companion builds it from a
 * form field and sets up the end icon, keyboard input type and autofill behavior from the field's
 * type. Unlike the date field, it uses safe calls on the edit text. If the layout has none,
 * getValue returns null and the other methods do nothing to the text. Error display sets the
 * message and turns error mode on, and clearing reverses both steps.
 */
package com.jaltevio.auth.ui.registeremail.form

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import app.form.FormField
import app.res.Ids
import app.res.Layouts
import com.google.android.material.textfield.TextInputLayout

class TextRegisterField(fieldView: RelativeLayout, fieldId: String)
    : RegisterField<RelativeLayout>(fieldView, fieldId) {

    /**
     * Looks up the same layout id that createField inflates and configures.
     */
    private val inputLayout: TextInputLayout = fieldView.findViewById(Ids.tilRegisterField)

    /**
     * Clearing also removes any shown error, so a reset field starts without a message.
     */
    override fun clear() {
        inputLayout.editText?.setText("")
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
    }

    override fun getValue(): String? {
        return inputLayout.editText?.text?.toString()
    }

    override fun clearError() {
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
    }

    override fun setValue(value: String) {
        inputLayout.editText?.setText(value)
    }

    override fun showError(errorMessage: String) {
        inputLayout.error = errorMessage
        inputLayout.isErrorEnabled = true
    }

    companion object TextRegisterFieldFactory {

        private fun setAutofillHint(formField: FormField, text: EditText) {
            // Autofill hints and importantForAutofill exist only from API 26 (O); older devices
            // skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val autofillHint = getAutofillHint(formField.type)
                if (autofillHint != null) {
                    text.setAutofillHints(autofillHint)
                } else {
                    // Types with no hint, such as FIRST_NAME and LAST_NAME, are marked not
                    // important so autofill services skip them.
                    text.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO
                }
            }
        }

        @SuppressLint("InflateParams")
        fun createField(context: Context, registerField: FormField): RegisterField<*> {
            val view = LayoutInflater.from(context)
                .inflate(Layouts.view_register_field_def, null, false) as RelativeLayout

            val tilRegisterField = view.findViewById<View>(Ids.tilRegisterField) as TextInputLayout
            // Only PASSWORD gets the show/hide toggle icon; every other type has no end icon.
            tilRegisterField.endIconMode = getEndIconMode(registerField.type)
            tilRegisterField.hint = context.getString(registerField.title)
            // Input type and autofill are set only when the layout contains an edit text.
            tilRegisterField.editText?.let { editText ->
                editText.inputType = getInputType(registerField.type)
                setAutofillHint(registerField, editText)
            }
            return TextRegisterField(view, registerField.id)
        }

        /**
         * The annotation holds because the only caller checks for API O first.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        private fun getAutofillHint(type: FormField.FieldType): String? {
            return when (type) {
                FormField.FieldType.USERNAME -> {
                    View.AUTOFILL_HINT_USERNAME
                }
                FormField.FieldType.PASSWORD -> {
                    View.AUTOFILL_HINT_PASSWORD
                }
                FormField.FieldType.POSTAL_CODE -> {
                    View.AUTOFILL_HINT_POSTAL_CODE
                }
                FormField.FieldType.EMAIL -> {
                    View.AUTOFILL_HINT_EMAIL_ADDRESS
                }
                else -> {
                    null
                }
            }
        }

        private fun getEndIconMode(type: FormField.FieldType): Int {
            return if (type == FormField.FieldType.PASSWORD) {
                TextInputLayout.END_ICON_PASSWORD_TOGGLE
            } else TextInputLayout.END_ICON_NONE
        }

        private fun getInputType(type: FormField.FieldType): Int {
            // Starts from the text class and ORs in one flag or variation. For example, PASSWORD
            // gives TYPE_CLASS_TEXT (0x1) | TYPE_TEXT_VARIATION_PASSWORD (0x80) = 0x81, which
            // masks the input.
            var inputType = InputType.TYPE_CLASS_TEXT
            when (type) {
                FormField.FieldType.USERNAME -> {
                    // USERNAME, FIRST_NAME and LAST_NAME all capitalize the first letter of each
                    // word.
                    inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
                FormField.FieldType.FIRST_NAME -> {
                    inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
                FormField.FieldType.LAST_NAME -> {
                    inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
                FormField.FieldType.PASSWORD -> {
                    inputType = inputType or InputType.TYPE_TEXT_VARIATION_PASSWORD
                }
                FormField.FieldType.POSTAL_CODE -> {
                    // Postal codes switch the keyboard to all capitals.
                    inputType = inputType or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                }
                FormField.FieldType.EMAIL -> {
                    inputType = inputType or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
                else -> {
                }
            }
            // Types with no branch here keep the plain text class.
            return inputType
        }
    }
}
