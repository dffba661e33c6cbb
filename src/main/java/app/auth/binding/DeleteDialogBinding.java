/*
 * Holds typed references to an already inflated dialog layout whose root is a ConstraintLayout:
 * two buttons, two image views, three text views and one separator view. Callers get an instance
 * only through bind. It looks each child up by its resource id in a fixed order and stops at the
 * first one that is absent, throwing with that id's resource name. When all are found, it passes
 * them to the private constructor. After construction the fields never change, so callers can read
 * them directly without null checks.
 */
package app.auth.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;
import com.google.android.material.button.MaterialButton;

public final class DeleteDialogBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, narrowed to ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDeleteDialogCancel;

  @NonNull
  public final MaterialButton btnDeleteDialogDelete;

  @NonNull
  public final AppCompatImageView ivDeleteDialogCancelButton;

  @NonNull
  public final AppCompatImageView ivWarningDialog;

  @NonNull
  public final TextView tvDeleteDialogText;

  @NonNull
  public final TextView tvDeleteDialogTitle;

  @NonNull
  public final TextView tvDeleteDialogWarning;

  @NonNull
  public final View viewDeleteSeparator;

  private DeleteDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDeleteDialogCancel,
      @NonNull MaterialButton btnDeleteDialogDelete,
      @NonNull AppCompatImageView ivDeleteDialogCancelButton,
      @NonNull AppCompatImageView ivWarningDialog, @NonNull TextView tvDeleteDialogText,
      @NonNull TextView tvDeleteDialogTitle, @NonNull TextView tvDeleteDialogWarning,
      @NonNull View viewDeleteSeparator) {
    this.rootView = rootView;
    this.btnDeleteDialogCancel = btnDeleteDialogCancel;
    this.btnDeleteDialogDelete = btnDeleteDialogDelete;
    this.ivDeleteDialogCancelButton = ivDeleteDialogCancelButton;
    this.ivWarningDialog = ivWarningDialog;
    this.tvDeleteDialogText = tvDeleteDialogText;
    this.tvDeleteDialogTitle = tvDeleteDialogTitle;
    this.tvDeleteDialogWarning = tvDeleteDialogWarning;
    this.viewDeleteSeparator = viewDeleteSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a binding only when all eight children are found. ViewBindings.findChildViewById
   * searches the children of rootView and never matches rootView itself, so an id set on the root
   * would count as missing.
   */
  @NonNull
  public static DeleteDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by name.
    int id;
    // Each break leaves this block with id still set to the failed lookup. For example, if both
    // the title and the warning views are absent, tvDeleteDialogTitle is checked first, so the
    // message names only that resource.
    missingId: {
      id = Ids.btnDeleteDialogCancel;
      MaterialButton btnDeleteDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDialogCancel == null) {
        break missingId;
      }

      id = Ids.btnDeleteDialogDelete;
      MaterialButton btnDeleteDialogDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDialogDelete == null) {
        break missingId;
      }

      id = Ids.ivDeleteDialogCancelButton;
      AppCompatImageView ivDeleteDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteDialogCancelButton == null) {
        break missingId;
      }

      id = Ids.ivWarningDialog;
      AppCompatImageView ivWarningDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningDialog == null) {
        break missingId;
      }

      id = Ids.tvDeleteDialogText;
      TextView tvDeleteDialogText = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDialogText == null) {
        break missingId;
      }

      id = Ids.tvDeleteDialogTitle;
      TextView tvDeleteDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDialogTitle == null) {
        break missingId;
      }

      id = Ids.tvDeleteDialogWarning;
      TextView tvDeleteDialogWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDialogWarning == null) {
        break missingId;
      }

      id = Ids.viewDeleteSeparator;
      View viewDeleteSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteSeparator == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root of another type gets a
      // ClassCastException rather than the missing-view message.
      return new DeleteDialogBinding((ConstraintLayout) rootView, btnDeleteDialogCancel,
          btnDeleteDialogDelete, ivDeleteDialogCancelButton, ivWarningDialog, tvDeleteDialogText,
          tvDeleteDialogTitle, tvDeleteDialogWarning, viewDeleteSeparator);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
