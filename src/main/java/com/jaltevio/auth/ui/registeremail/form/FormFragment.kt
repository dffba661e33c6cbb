/*
 * Fragment that renders the registration form inside a parent RegisterEmailFragment and relays its
 * input back to it. The parent supplies field definitions through setRegisterFields, which builds
 * one RegisterField per definition and adds its view to the layout. fillValues and showErrors then
 * act on those fields by id. The Create button collects trimmed values and hands them to the
 * parent, and Reset clears the fields. setupConsentText turns two substrings of the consent text
 * into links that navigate to the privacy policy and terms deep links.
 */
package com.jaltevio.auth.ui.registeremail.form

import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.navigation.fragment.findNavController
import app.auth3.FieldValue
import com.jaltevio.auth.R
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.auth.binding.RegistrationFormBinding
import com.jaltevio.auth.ui.registeremail.RegisterEmailFragment
import com.jaltevio.navigation.model.WebContentType
import deeplink2.DeepLink
import app.ui.extensions.viewBinding
import app.form.FormField
import app.auth.model.ErrorMessage
import app.navigation.navigateToDeepLink
import app.resource.ids.ColorResources
import ui.SnackbarHelper

internal class FormFragment : Fragment(R.layout.fragment_form) {

    /**
     * Field widgets in creation order, matched to definitions, values and errors by fieldId.
     */
    private var fields = ArrayList<RegisterField<*>>()
    private var registerFields: List<FormField> = emptyList()
    private val binding by viewBinding(RegistrationFormBinding::bind)
    /**
     * Throws if this fragment's parent is not a RegisterEmailFragment.
     */
    private val registerEmailFragment: RegisterEmailFragment
        get() = (parentFragment as RegisterEmailFragment)

    internal fun setRegisterFields(registerFields: List<FormField>) {
        // Does nothing while detached, since the field views are created from the activity.
        val activity = activity ?: return
        this.registerFields = registerFields
        // Runs after the assignment, so removal is keyed on the new definitions' ids.
        removeStaleFields()
        registerFields.forEach { registerField ->
            val field = RegisterFieldFactory.createField(activity, registerField)
            fields.add(field)
            binding.llRegistrationFields.addView(field.fieldView)
        }
    }

    /**
     * Removes every view, but drops from fields only those whose id is in registerFields. Example:
     * fields [a, b] with new definitions [b, c] leaves [a], and setRegisterFields then appends b
     * and c, giving [a, b, c] while the layout shows only b and c.
     */
    private fun removeStaleFields() {
        binding.llRegistrationFields.removeAllViews()
        registerFields.forEach { registerField ->
            var i = 0
            while (i < fields.size) {
                if (fields[i].fieldId == registerField.id) {
                    fields.removeAt(i)
                    // Steps back so the increment revisits index i, which now holds the element
                    // after the removed one.
                    i -= 1
                }
                i += 1
            }
        }
    }

    internal fun fillValues(values: Map<String, FieldValue>) {
        fields.forEach { field ->
            val id = field.fieldId
            // Fields with no entry, or with a null entry, keep their current value.
            if (values.containsKey(id)) {
                values[id]?.let { value ->
                    field.setValue(value.value)
                }
            }
        }
    }

    internal fun collectValues() = fields.map { field ->
        val id = field.fieldId
        // A null value becomes an empty string, and every value is trimmed.
        val value = field.getValue()?.trim() ?: ""
        FieldValue(id, value)
    }

    /**
     * Only fields whose id appears in the current definitions are cleared.
     */
    private fun resetFields() {
        fields.forEach { field ->
            registerFields.forEach { registerField ->
                if (field.fieldId == registerField.id) {
                    field.clear()
                    field.clearError()
                }
            }
        }
    }

    fun setupConsentText() {
        val fullText = getString(R.string.trinity_mirror_registration_consent_text)

        val privacyText = getString(R.string.trinity_mirror_registration_consent_clickable_privacy)
        // Each link covers [start, start + length) of the first occurrence of its text in the full
        // consent string.
        val privacyStart = fullText.indexOf(privacyText)
        val privacyEnd = fullText.indexOf(privacyText) + privacyText.length

        val tCText = getString(R.string.trinity_mirror_registration_consent_clickable_tc)
        val tCStart = fullText.indexOf(tCText)
        val tCEnd = fullText.indexOf(tCText) + tCText.length

        // A Spannable copy of the text is needed to attach spans.
        val spannable = Spannable.Factory.getInstance().newSpannable(fullText)

        @ColorInt val linkColor: Int = ContextCompat.getColor(requireContext(), ColorResources.colorPrimary)

        spannable.setSpan(
            createClickableSpan(
                object : OnLinkClickListener {
                    override fun onClick() {
                        val privacyDeepLink = DeepLink.WebContent(WebContentType.PRIVACY_POLICY)
                        findNavController().navigateToDeepLink(privacyDeepLink)
                    }
                },
                linkColor
            ),
            privacyStart,
            privacyEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            createClickableSpan(
                object : OnLinkClickListener {
                    override fun onClick() {
                        val tCDeepLink = DeepLink.WebContent(WebContentType.TERMS_AND_CONDITIONS)
                        findNavController().navigateToDeepLink(tCDeepLink)
                    }
                },
                linkColor
            ),
            tCStart,
            tCEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not respond to
        // taps.
        binding.tvConsent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvConsent.text = spannable
    }

    // Shows the error of each field that has one and hides it on all others
    fun showErrors(errorValidator: Map<String, ErrorMessage>) {
        // Error text is resolved against the activity, so nothing happens while detached.
        val activity = activity ?: return
        // Hides the keyboard so the field errors are in view.
        SnackbarHelper.hideKeyboard(activity)
        fields.forEach { field ->
            val id = field.fieldId
            // Errors keyed to ids that have no field are ignored.
            if (errorValidator.containsKey(id)) {
                errorValidator[id]?.let { error ->
                    field.showError(error.resolveMessage(activity))
                }
            } else {
                field.clearError()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    private fun createClickableSpan(onClick: OnLinkClickListener, linkColor: Int): ClickableSpan {
        return ClickableLinkSpan(onClick, linkColor)
    }

    private fun bindClickListeners() {
        binding.btnCreate.setOnClickListener {
            val values = collectValues()
            // Every field's value, empty ones included, goes to the parent.
            registerEmailFragment.onValuesChanged(values)
        }
        binding.btnReset.setOnClickListener {
            resetFields()
        }
    }

    interface OnLinkClickListener {
        fun onClick()
    }

    fun setButtonText(@StringRes stringRes: Int) {
        binding.btnCreate.setText(stringRes)
    }

    fun setHeaderText(@StringRes stringRes: Int) {
        binding.tvTitle.setText(stringRes)
    }
}
