/*
 * Turns a text input layout into a date field whose text can only be changed through a date picker
 * dialog, not by typing. Focusing or clicking the edit text hides the keyboard and opens the
 * picker. The picker starts on the date parsed from the current text, or on 1 January 1980 when
 * the text is empty, and the picked date is written back as formatted text. timeFormatter must be
 * assigned before the picker opens or setValue runs, because both read it and createField does not
 * set it.
 */
package com.jaltevio.auth.ui.registeremail.form

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import app.form.FormField
import app.res.Ids
import app.res.Layouts
import com.google.android.material.textfield.TextInputLayout
import news.util.DateHelper
import java.util.Calendar

class DateRegisterField(
    private val context: Context,
    fieldView: RelativeLayout,
    fieldId: String)
    : RegisterField<RelativeLayout>(fieldView, fieldId) {

    /**
     * Lateinit, so reading it before the owner assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timeFormatter: DateHelper

    /**
     * Throws ClassCastException if the view found under this id is not a TextInputLayout.
     */
    private val inputLayout = fieldView.findViewById<View>(Ids.tilRegisterField) as TextInputLayout

    init {
        // The non-null assertion throws if the layout has no edit text; every other method here
        // makes the same assumption.
        inputLayout.editText!!.let {
            // Prevent showing soft Keyboard
            it.inputType = InputType.TYPE_NULL

            // Show Date Picker
            it.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Focus alone is not enough, because clicking a field that already has focus
                    // fires no focus change; the click listener below covers that case.
                    showDatePicker(context)
                }
            }
            it.setOnClickListener { v ->
                v.requestFocus()
                showDatePicker(context)
            }
        }
    }

    private fun hideKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(fieldView.windowToken, 0)
    }

    /**
     * Only year, month and day are set in the empty case, so the time-of-day fields keep the
     * current time; the picker ignores them.
     */
    private fun createSelectedCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        val feedValue = getValue()
        if (feedValue.isNotEmpty()) {
            calendar.time = timeFormatter.parseDate(feedValue)
        } else {
            // Calendar months are zero-based, so 0 is January.
            calendar[Calendar.YEAR] = 1980
            calendar[Calendar.MONTH] = 0
            calendar[Calendar.DAY_OF_MONTH] = 1
        }
        return calendar
    }

    private fun showDatePicker(context: Context) {
        hideKeyboard(context)
        val selectedCalendar = createSelectedCalendar()
        // The picker reports a zero-based month, the same as Calendar, so it is passed straight
        // through to setDisplayedDate.
        val datePickerDialog = DatePickerDialog(
            context,
            { _, year: Int, month: Int, day: Int -> setDisplayedDate(year, month, day) },
            selectedCalendar[Calendar.YEAR],
            selectedCalendar[Calendar.MONTH],
            selectedCalendar[Calendar.DAY_OF_MONTH])
        datePickerDialog.show()
    }

    private fun setDisplayedDate(year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // Kotlin's indexed set maps to Calendar.set(year, month, day). For example, picking 15
        // March 2001 arrives as (2001, 2, 15) and gives 2001-03-15.
        calendar[year, month] = day
        val date = calendar.time
        inputLayout.editText!!.setText(timeFormatter.formatDate(date))
    }

    override fun clear() {
        inputLayout.editText!!.setText("")
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
    }

    override fun clearError() {
        inputLayout.error = null
        inputLayout.isErrorEnabled = false
    }

    override fun getValue(): String {
        return inputLayout.editText!!.text.toString()
    }

    /**
     * Strings that timeFormatter rejects are ignored, and the previous text stays in place.
     */
    override fun setValue(value: String) {
        if (timeFormatter.isValidDate(value)) {
            inputLayout.editText!!.setText(value)
        }
    }

    override fun showError(errorMessage: String) {
        inputLayout.error = errorMessage
        inputLayout.isErrorEnabled = true
    }

    companion object DateRegisterFieldFactory {

        @SuppressLint("InflateParams")
        fun createField(context: Context, registerField: FormField): RegisterField<*> {
            val view = LayoutInflater.from(context)
                .inflate(Layouts.view_register_field_def, null, false) as RelativeLayout
            val tilRegisterField = view.findViewById<View>(Ids.tilRegisterField) as TextInputLayout
            tilRegisterField.hint = context.getString(registerField.title)
            return DateRegisterField(context, view, registerField.id)
        }
    }
}
