/*
 * A profile row showing a value with an optional icon and description, inflated from a view
 * binding into this ConstraintLayout. Three show methods pick the layout variant. Only the
 * icon-only variant reveals the reset button, hides the description and re-anchors the value to
 * the icon's top.
 */
package com.jaltevio.myaccount.ui.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.factory.IdResources
import com.jaltevio.myaccount.ui.profile.view.ProfileEntryBinding

class ProfileEntryView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    private val binding = ProfileEntryBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Does not touch the reset button or description visibility, or the value constraints, so
     * these keep whatever an earlier showFieldWithIcon call set.
     */
    fun showFieldWithDescription(fieldValue: String, fieldDescription: String) {
        setIcon(NO_ICON_RES)
        setValueText(fieldValue)
        setDescriptionText(fieldDescription)
    }

    fun showFieldWithIcon(@DrawableRes iconRes: Int, fieldValue: String) {
        setIcon(iconRes)
        setValueText(fieldValue)
        binding.resetButton.visibility = View.VISIBLE
        binding.descriptionText.visibility = View.GONE
        applyValueConstraints()
    }

    fun showFieldWithIconAndDescription(
        @DrawableRes iconRes: Int,
        fieldValue: String,
        fieldDescription: String
    ) {
        setIcon(iconRes)
        setValueText(fieldValue)
        setDescriptionText(fieldDescription)
    }

    fun setOnResetClickListener(clickListener: OnClickListener) {
        binding.resetButton.setOnClickListener(clickListener)
    }

    private fun applyValueConstraints() {
        // Clones the current constraints so that only the value changes: its top aligns with the
        // icon's top and its bottom margin becomes zero.
        val set = ConstraintSet()
        set.clone(this)
        val valueId = IdResources.trinity_mirror_profile_field_value
        set.connect(valueId, ConstraintSet.TOP, IdResources.trinity_mirror_profile_field_icon, ConstraintSet.TOP)
        set.setMargin(valueId, ConstraintSet.BOTTOM, 0)
        set.applyTo(this)
    }

    private fun setDescriptionText(text: String) {
        binding.descriptionText.text = text
    }

    private fun setIcon(@DrawableRes iconRes: Int) {
        // NO_ICON_RES (-1) makes the icon INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        if (iconRes == NO_ICON_RES) {
            binding.trinityMirrorProfileFieldIcon.visibility = INVISIBLE
        } else {
            binding.trinityMirrorProfileFieldIcon.visibility = VISIBLE
            binding.trinityMirrorProfileFieldIcon.setImageResource(iconRes)
        }
    }

    private fun setValueText(text: String) {
        binding.trinityMirrorProfileFieldValue.text = text
    }

    fun getValue(): CharSequence = binding.trinityMirrorProfileFieldValue.text

    private companion object {
        const val NO_ICON_RES = -1
    }
}
