/*
 * Binds a LinearLayout-rooted error panel with one button plus title and message text, where the
 * field names differ from the resource ids they are read from. bind checks btnError, then
 * tvErrorText, then tvErrorTitle, and fails on the first one that is absent.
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

public final class ErrorPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button errorButton;

  /**
   * Same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private ErrorPanelBinding(@NonNull LinearLayout rootView, @NonNull Button errorButton,
      @NonNull LinearLayout layout, @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.layout = layout;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorPanelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by name.
    int id;
    missingId: {
      id = Ids.btnError;
      Button errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      LinearLayout layout = (LinearLayout) rootView;

      // messageText is read from tvErrorText and titleText from tvErrorTitle, the same ids
      // ErrorDialogBinding uses for its text views. A missing view is therefore reported under
      // those id names, not under the field names.
      id = Ids.tvErrorText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = Ids.tvErrorTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ErrorPanelBinding((LinearLayout) rootView, errorButton, layout, messageText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
