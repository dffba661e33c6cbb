/*
 * Shows the ssoMessage navigation argument in an untitled dialog anchored to the bottom of the
 * screen, with a close button that dismisses it. The title feature is requested in onCreateView,
 * before any content is added to the window. Window size, gravity and animations are applied in
 * onStart, once the dialog window exists.
 */
package com.jaltevio.auth.ui.registeremail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.navArgs
import app.res.Dimens
import app.res.Ids
import app.res.Layouts
import app.res.StyleRes2
import logging.Logger

class ValidationDialogFragment : DialogFragment() {

    private val args: ValidationDialogFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return createContentView(inflater, container)
    }

    override fun onStart() {
        super.onStart()
        applyWindowLayout()
        dialog?.window?.setWindowAnimations(StyleRes2.DialogWindowAnimations)
    }

    /**
     * Any exception thrown while showing is logged and swallowed, so the dialog is simply not
     * shown instead of the app crashing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            Logger.log("Ignore... better loose the dialog then crash the app [$e]")
        }
    }

    private fun applyWindowLayout() {
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            // A zero dimension makes the dialog fill the parent width; any other value sets the
            // width to exactly that many pixels, with the height wrapping the content.
            val minWidth = resources.getDimensionPixelSize(Dimens.sso_notice_centre_min_width)
            setLayout(
                if (minWidth == 0) LayoutParams.MATCH_PARENT else minWidth,
                LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Inflated with attachToRoot false because the dialog attaches the returned view itself.
     */
    private fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View = inflater.inflate(Layouts.dialog_notice_centre, container, false).apply {
        bindDescription()
        bindCloseButton()
    }

    private fun View.bindDescription() {
        // args resolves lazily through navArgs, so the fragment must have been given navigation
        // arguments that include ssoMessage.
        findViewById<AppCompatTextView>(Ids.tvDescription).text = args.ssoMessage
    }

    private fun View.bindCloseButton() {
        findViewById<View>(Ids.btnClose).setOnClickListener { dismissDialog(it) }
    }

    private fun dismissDialog(view: View) {
        dismiss()
    }
}
