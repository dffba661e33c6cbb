/*
 * Builds the Android dialogs the article wrapper screen shows for errors, loading and text
 * resizing, each returned unshown to the caller. Every error dialog starts from the same themed
 * TextView, with an icon above its message, and adds only its own message and buttons. The caller
 * passes in the click listeners and decides when to show or dismiss each dialog. The progress and
 * text-resize dialogs are built separately and set their window properties directly.
 */
package com.jaltevio.article.ui.wrapper

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.widget.TextViewCompat
import articleresources.ArticleDimenResources
import app.resources.LayoutResources
import articleresources.StringResources
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import designresources.DimenResources
import app.resource.ids.DrawableResources
import app.resource.ids.StyleResourceIds

object ArticleErrorDialogs {

    /**
     * Builds the shared body of every error dialog: text in the H6 text style, with the
     * no-connection icon drawn above the message. Each call returns a new TextView, so each dialog
     * gets its own view.
     */
    private fun createErrorView(context: Context): TextView {
        return TextView(ContextThemeWrapper(context, StyleResourceIds.Text_H6)).apply {
            val normalPadding = context.resources.getDimensionPixelSize(DimenResources.general_error_gap_big)
            val bigPadding = context.resources.getDimensionPixelSize(DimenResources.general_error_gap_extra_big)
            val iconSize = context.resources.getDimensionPixelSize(ArticleDimenResources.error_push_article_dialog_icon)


            // The top padding is larger, which leaves room above the icon; the bottom padding is
            // zero.
            setPaddingRelative(normalPadding, bigPadding, normalPadding, 0)

            // getDrawable may return null; the safe call then skips the bounds, and the view shows
            // text with no icon.
            val dialogIcon = AppCompatResources.getDrawable(
                this.context,
                DrawableResources.ic_general_error_no_connection
            )?.apply {
                // The relative setter below draws the drawable at its current bounds, so the icon
                // needs explicit bounds to appear at iconSize by iconSize.
                setBounds(0,0, iconSize, iconSize)
            }



        // The drawable is passed in the top slot, which puts the icon above the text rather than
        // beside it.
        TextViewCompat.setCompoundDrawablesRelative(
            this,
            null,
            dialogIcon,
            null,
            null
        )

            compoundDrawablePadding = normalPadding
        }
    }

    /**
     * The positive button dismisses and the negative button retries, so the retry action sits in
     * the negative button position.
     */
    fun createOfflineRetryDialog(context: Context,
                                 onRetry: DialogInterface.OnClickListener,
                                 onDismiss: DialogInterface.OnClickListener): Dialog {
        val dialogView = createErrorView(context).apply {
            text = context.getString(StringResources.dialog_error_user_offline_with_retry)
        }

        return MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .setPositiveButton(StringResources.article_error_push_dismiss , onDismiss)
            .setNegativeButton(StringResources.article_error_push_retry, onRetry)
            .create()
    }

    fun createNoArticleRetryDialog(context: Context,
                                   onRetry: DialogInterface.OnClickListener,
                                   onDismiss: DialogInterface.OnClickListener
    ): Dialog {
        val dialogView = createErrorView(context).apply {
            text = context.getString(StringResources.dialog_error_no_article_with_retry)
        }

        return MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .setPositiveButton(StringResources.article_error_push_dismiss , onDismiss)
            .setNegativeButton(StringResources.article_error_push_retry, onRetry)
            .create()
    }

    /**
     * This dialog has only a dismiss button, so the user has no retry choice.
     */
    fun createNoArticleDialog(context: Context, listener: DialogInterface.OnClickListener): Dialog {
        val dialogView = createErrorView(context).apply {
            text = context.getString(StringResources.dialog_error_no_article_available)
        }

        return MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .setPositiveButton(StringResources.article_error_push_dismiss, listener)
            .create()
    }

    fun createNoCommentsDialog(context: Context, listener: DialogInterface.OnClickListener): Dialog {
        val dialogView = createErrorView(context).apply {
            text = context.getString(StringResources.dialog_error_no_comments_available)
        }

        return MaterialAlertDialogBuilder(context)
            .setView(dialogView)
            .setPositiveButton(StringResources.article_error_push_dismiss, listener)
            .create()
    }

    /**
     * A bare Dialog with a transparent window background, so only the progress_dialog_view layout
     * is visible.
     */
    fun createProgressDialog(context: Context): Dialog {
        return Dialog(context).apply {
            // This must come before setContentView, because Android rejects window feature
            // requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(LayoutResources.progress_dialog_view)
            // Back can cancel the dialog, but a tap outside it cannot.
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
    }

    fun createTextResizeDialog(
        context: Context,
        onConfirmListener: DialogInterface.OnClickListener,
        onDismissListener: DialogInterface.OnClickListener,
        onResetListener: DialogInterface.OnClickListener,
        onCancelListener: DialogInterface.OnCancelListener
    ): Dialog {
        // The body is set as a layout id and is inflated by the dialog, so callers must look up
        // its views after the dialog is created.
        val dialogFragment = MaterialAlertDialogBuilder(context,
            StyleResourceIds.MaterialDialogOverlay)
                .setTitle(StringResources.text_resize_dialog_title)
                .setPositiveButton(StringResources.text_resize_dialog_confirm, onConfirmListener)
                .setNegativeButton(StringResources.text_resize_dialog_dismiss, onDismissListener)
                .setNeutralButton(StringResources.text_resize_dialog_reset, onResetListener)
                .setOnCancelListener(onCancelListener)
                .setView(LayoutResources.dialog_text_resize)

        // The alpha is set on the builder's background before create(), and 240 of 255 leaves the
        // background about 94% opaque.
        dialogFragment.background?.alpha = 240
        val dialog = dialogFragment.create()

        val bottomMargin = context.resources.getDimensionPixelSize(ArticleDimenResources.text_resize_dialog_bottom_margin)

        // Anchor the dialog to the bottom of the screen
        val params: WindowManager.LayoutParams = dialog.window!!.attributes
        params.gravity = Gravity.BOTTOM
        // The resource value is already in pixels and is used as is; with gravity
        // BOTTOM, y is the offset up from the bottom edge.
        params.y = bottomMargin
        // The attributes are assigned back to the window, because changing the params object alone
        // does not apply them to the window.
        dialog.window!!.attributes = params
        return dialog
    }
}
