/*
 * Builds a vertical list of editors. First comes a dev-mode checkbox, then one checkbox per
 * boolean config, then a title and a single-choice button group per multi-value config. Each
 * change goes straight to the presenter, which writes the config. populate only appends views, so
 * calling it twice duplicates every row. Keeping the dev-mode checkbox as child 0 is what lets
 * setCheckboxesEnabled skip it by index.
 */
package com.jaltevio.myaccount.ui.devoptions.remoteconfig

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.StyleRes
import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textview.MaterialTextView
import com.jaltevio.myaccount.R
import com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigPresenter.ConfigPair
import com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigPresenter.ToggleConfig
import com.jaltevio.sharedui.R as SharedUiR

class RemoteConfigView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var presenter: RemoteConfigPresenter

    init {
        orientation = VERTICAL
    }

    private fun addToggleButtons(
        possibleValues: List<String>,
        toggleConfig: ToggleConfig,
        toggleGroup: MaterialButtonToggleGroup
    ) {
        // Button text comes from toggleConfig.possibleValues, which createToggleRow passes in as
        // possibleValues as well, so both lists index alike.
        val buttonsList = arrayOfNulls<MaterialButton>(possibleValues.size)
        for (i in possibleValues.indices) {
            buttonsList[i] = MaterialButton(context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
                text = toggleConfig.possibleValues[i]
            }.also {
                it?.isEnabled = toggleConfig.enabled
            }
            // The toggle group gives an added button a generated id when it has none, and
            // selectInitialButton and onToggleButtonChecked find buttons by those ids.
            toggleGroup.addView(buttonsList[i])
        }
    }

    private fun addToggleTitle(
        toggleConfig: ToggleConfig
    ) {
        val title = MaterialTextView(context, null, com.google.android.material.R.attr.textAppearanceTitleSmall)
        title.text = toggleConfig.key
        title.isEnabled = toggleConfig.enabled
        addView(title, createButtonLayoutParams())
    }

    private fun createConfigCheckBox(configPair: ConfigPair): CheckBox = CheckBox(context).apply {
        text = configPair.key
        isChecked = configPair.value
        isEnabled = configPair.enabled
        // The checkbox label is reused as the config key in onConfigCheckChanged, so the text must
        // stay equal to configPair.key. The listener is attached after isChecked is set, so
        // building the row writes nothing.
        setOnCheckedChangeListener { buttonView, isChecked ->
            onConfigCheckChanged(
                buttonView,
                isChecked
            )
        }
    }

    private fun onConfigCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        presenter.setConfigToggle(buttonView.text.toString(), isChecked)
    }

    private fun createDevModeCheckBox(@StyleRes textAppearance: Int): View = CheckBox(context).apply {
        text = context.getString(R.string.dev_mode)
        // The dev-mode checkbox itself is never disabled, which lets the user turn dev mode back
        // on.
        isChecked = presenter.isDevMode()
        TextViewCompat.setTextAppearance(this, textAppearance)
        setOnCheckedChangeListener { buttonView, isChecked ->
            onDevModeCheckChanged(
                this,
                buttonView,
                isChecked
            )
        }
    }

    private fun onDevModeCheckChanged(checkbox: CheckBox, buttonView: CompoundButton, isChecked: Boolean) {
        presenter.setDevMode(isChecked)
        // Dev mode also gates every other row: unchecking it greys out all config rows and their
        // buttons.
        setCheckboxesEnabled(isChecked)
        if (isChecked) {
            // The toast shows only when enabling, not when disabling.
            Toast.makeText(checkbox.context, "Restart the app to apply dev mode", Toast.LENGTH_LONG).show()
        }
    }

    private fun createToggleGroup(): MaterialButtonToggleGroup = MaterialButtonToggleGroup(context, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Together these keep exactly one value chosen once any button is checked, so the user
        // cannot clear a choice.
        isSelectionRequired = true
        isSingleSelection = true
    }

    private fun createButtonLayoutParams() = run {
        val margin = resources.getDimensionPixelSize(SharedUiR.dimen.viewMarginLarge)
        val smallMargin = resources.getDimensionPixelSize(SharedUiR.dimen.viewMarginSmall)
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(margin, smallMargin, margin, smallMargin)
        }
    }

    private fun createToggleRow(toggleConfig: ToggleConfig): MaterialButtonToggleGroup {
        val possibleValues = toggleConfig.possibleValues
        val toggleGroup = createToggleGroup()
        addToggleButtons(possibleValues, toggleConfig, toggleGroup)
        // Selection happens before the listener is attached, so setting the initial state does not
        // write the stored value back. If selectedValue matches no button, none starts checked.
        selectInitialButton(toggleGroup, toggleConfig)
        toggleGroup.addOnButtonCheckedListener { group, checkedId, isChecked ->
            onToggleButtonChecked(toggleConfig, group, checkedId, isChecked)
        }
        return toggleGroup
    }

    private fun onToggleButtonChecked(
        toggleConfig: ToggleConfig,
        group: MaterialButtonToggleGroup,
        checkedId: Int,
        isChecked: Boolean
    ) {
        // The listener fires for both the unchecked and the newly checked button. Switching from a
        // to b fires "a unchecked", which is ignored, and "b checked", which writes "b".
        val checkedButton = group.findViewById<MaterialButton>(checkedId)
        if (isChecked) {
            presenter.setConfigValue(toggleConfig.key, checkedButton.text.toString())
        }
    }

    private fun selectInitialButton(
        toggleGroup: MaterialButtonToggleGroup,
        toggleConfig: ToggleConfig
    ) {
        // The first button whose text equals selectedValue is checked. Later duplicates are
        // ignored.
        val buttonIds = toggleGroup.children.map { it.id }.toList()
        for (id in buttonIds) {
            val button = toggleGroup.findViewById<MaterialButton>(id)
            if (button.text == toggleConfig.selectedValue) {
                toggleGroup.check(id)
                break
            }
        }
    }

    // Starts at 1 so the dev mode checkbox itself stays enabled.
    private fun setCheckboxesEnabled(enabled: Boolean) {
        for (i in 1 until childCount) {
            val child = getChildAt(i)
            child.isEnabled = enabled
            // Disabling a toggle group does not disable its buttons, so each button is set as
            // well. Titles are plain children and follow the same flag.
            if (child is MaterialButtonToggleGroup) {
                for (j in 0 until child.childCount) {
                    child.getChildAt(j).isEnabled = enabled
                }
            }
        }
    }

    fun populate(@StyleRes textAppearance: Int) {
        // The order matters: setCheckboxesEnabled assumes the dev-mode checkbox is the first
        // child.
        addView(createDevModeCheckBox(textAppearance), createButtonLayoutParams())
        presenter.getConfigPairs().forEach {
            addView(createConfigCheckBox(it), createButtonLayoutParams())
        }
        presenter.getToggleConfigs().forEach {
            addToggleTitle(it)
            addView(createToggleRow(it), createButtonLayoutParams())
        }
    }

    fun setPresenter(presenter: RemoteConfigPresenter) {
        this.presenter = presenter
    }
}
