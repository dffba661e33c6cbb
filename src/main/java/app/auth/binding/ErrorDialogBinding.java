/*
 * Binds an error dialog whose root is a LinearLayout, exposing left and right buttons plus title
 * and message text. bind finds the four children by id and reuses the root itself as the layout
 * field.
 */
package app.auth.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;

public final class ErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnErrorLeft;

  @NonNull
  public final Button btnErrorRight;

  /**
   * Not a child view: it is the same object as rootView, so layout and getRoot() always return one
   * instance.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvErrorText;

  @NonNull
  public final TextView tvErrorTitle;

  private ErrorDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnErrorLeft,
      @NonNull Button btnErrorRight, @NonNull LinearLayout layout, @NonNull TextView tvErrorText,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnErrorLeft = btnErrorLeft;
    this.btnErrorRight = btnErrorRight;
    this.layout = layout;
    this.tvErrorText = tvErrorText;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by name.
    int id;
    missingId: {
      id = Ids.btnErrorLeft;
      Button btnErrorLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorLeft == null) {
        break missingId;
      }

      id = Ids.btnErrorRight;
      Button btnErrorRight = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorRight == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException here, even if tvErrorText or tvErrorTitle is missing. It needs no
      // lookup, so id keeps the value from the btnErrorRight step.
      LinearLayout layout = (LinearLayout) rootView;

      id = Ids.tvErrorText;
      TextView tvErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorText == null) {
        break missingId;
      }

      id = Ids.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; both casts yield the same reference.
      return new ErrorDialogBinding((LinearLayout) rootView, btnErrorLeft, btnErrorRight, layout,
          tvErrorText, tvErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
