/*
 * Keeps at most one progress dialog at a time for the whole app, held only through a weak
 * reference so the helper does not keep the dialog alive. The show method reuses a visible dialog
 * by changing its title and otherwise builds a new one. The dismiss and isShowing methods read the
 * same reference and do nothing, or report false, once it is empty or collected.
 */
package app.loading

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import app.resource.ids.DimenResources

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.lang.ref.WeakReference

import logging.Logger

object ProgressDialogHelper {

   /**
    * Null until the first show; it is cleared by garbage collection, never by dismiss.
    */
   private var dialogRef: WeakReference<Dialog>? = null

   /**
    * Shows a progress dialog with the given title, or updates the title if one is already showing.
    */
   fun show(activity: Activity, @StringRes title: Int) {
      // A finishing or destroyed activity can no longer host a dialog window, so the call only
      // logs and returns.
      if (activity.isFinishing || activity.isDestroyed) {
         Logger.forest.logMessage("Activity is finishing, dialog aborted")
         return
      }
      val dialog = dialogRef?.get()
      // A dialog that was dismissed but not yet collected fails this check, so a fresh dialog
      // replaces it.
      if (dialog != null && dialog.isShowing) {
         updateTitle(activity.getString(title))
      } else {
         val dialog: AlertDialog = MaterialAlertDialogBuilder(activity)
            .setView(createProgressView(activity))
            .setCancelable(true)
            .setTitle(activity.getString(title))
            .show()
         // The new dialog replaces the old reference even when an earlier one is still held.
         dialogRef = WeakReference(dialog)
      }
   }

   /**
    * Dismiss dialog if it's visible.
    */
   fun dismiss() {
      val dialog = dialogRef?.get()
      dialog?.takeIf { it.isShowing }?.dismiss()
   }

   fun isShowing(): Boolean {
      // False when no dialog was ever shown, it was collected, or it was dismissed.
      return dialogRef?.get()?.isShowing ?: false
   }

   private fun createProgressView(activity: Activity): View {
      val progressBar = ProgressBar(activity)
      val parent = FrameLayout(activity)
      val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      // The top and bottom margins differ, so the spinner sits a little above the vertical center
      // of its frame.
      layoutParams.topMargin = activity.resources.getDimensionPixelSize(DimenResources.viewMargin)
      layoutParams.bottomMargin = activity.resources.getDimensionPixelSize(DimenResources.viewMarginLarge)
      layoutParams.gravity = Gravity.CENTER
      parent.addView(progressBar, layoutParams)
      return parent
   }

   private fun updateTitle(title: String) {
      dialogRef?.get()?.setTitle(title)
   }
}
