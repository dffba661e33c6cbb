/*
 * Dropdown form field built from a ComboFormField. The factory inflates a layout that holds a
 * spinner and an error label, fills the spinner from a HintChooserAdapter and wraps the parts in a
 * RegisterField. The spinner and the adapter each track a selection. The item-selected listener,
 * attached in init, and the clear and setValue methods keep the adapter's selected position in
 * step with the spinner. getValue reads the spinner's selected item as text, and setValue selects
 * the first item whose text matches.
 */
package com.jaltevio.auth.ui.registeremail.form

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.view.isVisible
import com.jaltevio.auth.R
import app.auth.model.ComboFormField

internal class ComboFieldView(
    linearLayout: LinearLayout,
    private val spinnerView: AppCompatSpinner,
    private val adapter: HintChooserAdapter,
    private val errorView: TextView,
    fieldId: String
) : RegisterField<LinearLayout>(linearLayout, fieldId) {
    private val onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // Mirrors the spinner's choice into the adapter, then notifyDataSetChanged redraws the
            // rows against that position.
            adapter.setSelectedPosition(position)
            adapter.notifyDataSetChanged()
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
            // Not interested
        }
    }

    override fun showError(errorMessage: String) {
        errorView.text = errorMessage
        errorView.isVisible = true
    }

    override fun clearError() {
        errorView.isVisible = false
    }

    override fun getValue(): String = spinnerView.selectedItem.toString()

    override fun clear() {
        // Leaves the spinner with no selection while the adapter is put back to position 0.
        spinnerView.setSelection(AdapterView.INVALID_POSITION)
        adapter.setSelectedPosition(0)
        adapter.notifyDataSetChanged()
    }

    /**
     * Linear scan by each item's string form; if no item matches, both selections stay as they
     * were.
     */
    override fun setValue(value: String) {
        var i = 0
        while (i < adapter.count) {
            if (adapter.getItem(i).toString() == value) {
                spinnerView.setSelection(i)
                adapter.setSelectedPosition(i)
                return
            }
            i += 1
        }
    }

    init {
        spinnerView.onItemSelectedListener = onItemSelectedListener
    }

    companion object ComboFieldViewFactory {
        @SuppressLint("InflateParams")
        fun create(context: Context, registerField: ComboFormField): RegisterField<*> {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.view_register_combo_field_def, null, false) as LinearLayout

            val spinnerView = view.findViewById<View>(R.id.spinnerRegisterField) as AppCompatSpinner
            // The field title serves as the spinner prompt and is also passed to the adapter as
            // its hint.
            spinnerView.prompt = context.getString(registerField.title)
            val adapter = createAdapter(context, registerField.values, registerField.labelValues, registerField.title)
            spinnerView.adapter = adapter

            // A negative selectedIndex keeps the default selection. Otherwise the value is offset
            // by one, so 0 selects position 1.
            if (registerField.selectedIndex >= 0) {
                spinnerView.setSelection(registerField.selectedIndex + 1)
            }

            val errorView = view.findViewById<View>(R.id.tvSpinnerError) as TextView
            return ComboFieldView(view, spinnerView, adapter, errorView, registerField.id)
        }

        private fun createAdapter(context: Context, values: Int, labelValues: Int, hint: Int) =
            HintChooserAdapter(context, values, labelValues, hint)
    }
}
