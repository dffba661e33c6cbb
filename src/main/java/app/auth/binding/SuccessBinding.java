/*
 * Binds a LinearLayout-rooted success panel with a done button, title text and message text,
 * reusing the root as the layout field. bind checks btnDone, tvSuccessText and tvSuccessTitle in
 * that order and throws naming the first id that is absent.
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

public final class SuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  /**
   * Same object as the root view.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private SuccessBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
      @NonNull LinearLayout layout, @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.doneButton = doneButton;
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
  public static SuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by name.
    int id;
    missingId: {
      id = Ids.btnDone;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      LinearLayout layout = (LinearLayout) rootView;

      // messageText comes from tvSuccessText and titleText from tvSuccessTitle. If both are
      // missing, the message names tvSuccessText, since it is looked up first.
      id = Ids.tvSuccessText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = Ids.tvSuccessTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SuccessBinding((LinearLayout) rootView, doneButton, layout, messageText, titleText);
    }
    // Reached only by a break, with id holding the resource id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
