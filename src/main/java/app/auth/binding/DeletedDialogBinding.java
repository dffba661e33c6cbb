/*
 * Holds typed references to a layout with a ConstraintLayout root: one close button, one image
 * view, title and body text, and a separator. bind checks the five child ids in field order. It
 * either builds the binding from them or throws a NullPointerException naming the first id it
 * could not find.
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

/**
 * Instances are immutable and can only be obtained through bind, so every field is non-null for
 * the whole life of the binding.
 */
public final class DeletedDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDeletedDialogClose;

  @NonNull
  public final AppCompatImageView ivDeletedDialogCancelButton;

  @NonNull
  public final TextView tvDeletedDialogText;

  @NonNull
  public final TextView tvDeletedDialogTitle;

  @NonNull
  public final View viewDeletedSeparator;

  private DeletedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDeletedDialogClose,
      @NonNull AppCompatImageView ivDeletedDialogCancelButton,
      @NonNull TextView tvDeletedDialogText, @NonNull TextView tvDeletedDialogTitle,
      @NonNull View viewDeletedSeparator) {
    this.rootView = rootView;
    this.btnDeletedDialogClose = btnDeletedDialogClose;
    this.ivDeletedDialogCancelButton = ivDeletedDialogCancelButton;
    this.tvDeletedDialogText = tvDeletedDialogText;
    this.tvDeletedDialogTitle = tvDeletedDialogTitle;
    this.viewDeletedSeparator = viewDeletedSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only one MaterialButton is bound, and it is looked up first, so a layout lacking it fails on
   * that id before any other check runs.
   */
  @NonNull
  public static DeletedDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by name.
    int id;
    // The labeled block acts as a forward jump: reaching its end by break means a lookup failed,
    // while success always returns from inside it.
    missingId: {
      id = Ids.btnDeletedDialogClose;
      MaterialButton btnDeletedDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletedDialogClose == null) {
        break missingId;
      }

      id = Ids.ivDeletedDialogCancelButton;
      AppCompatImageView ivDeletedDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletedDialogCancelButton == null) {
        break missingId;
      }

      id = Ids.tvDeletedDialogText;
      TextView tvDeletedDialogText = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedDialogText == null) {
        break missingId;
      }

      id = Ids.tvDeletedDialogTitle;
      TextView tvDeletedDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletedDialogTitle == null) {
        break missingId;
      }

      id = Ids.viewDeletedSeparator;
      View viewDeletedSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewDeletedSeparator == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, so a different root type throws
      // ClassCastException even when all five children exist.
      return new DeletedDialogBinding((ConstraintLayout) rootView, btnDeletedDialogClose,
          ivDeletedDialogCancelButton, tvDeletedDialogText, tvDeletedDialogTitle,
          viewDeletedSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
