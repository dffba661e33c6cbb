/*
 * Binds a LinearLayout-rooted screen with four buttons, a Guideline, an email TextView and an
 * included toolbar. bind looks up the six plain views in the order btnDone, btnResend, btnSend,
 * btnStartAgain, guideline, tvEmail, then finds viewAppBar and hands it to ToolbarBinding.bind.
 * The first absent id ends the call with an exception naming that id. When all are present, every
 * field is set once and never changes.
 */
package app.auth.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding2.ToolbarBinding;
import app.res.Ids;
import com.google.android.material.button.MaterialButton;

public final class SendCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final Button resendButton;

  /**
   * Bound as a MaterialButton while the other three buttons are plain Button. A view of another
   * type under btnSend would fail with ClassCastException at its assignment rather than as a
   * missing view.
   */
  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final Button startAgainButton;

  /**
   * A Guideline is a view, so it is found by id like the buttons; a layout without the guideline
   * id fails at this step.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ToolbarBinding appBar;

  private SendCodeBinding(@NonNull LinearLayout rootView, @NonNull Button doneButton,
      @NonNull Button resendButton, @NonNull MaterialButton sendButton,
      @NonNull Button startAgainButton, @NonNull Guideline guideline, @NonNull TextView emailText,
      @NonNull ToolbarBinding appBar) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.resendButton = resendButton;
    this.sendButton = sendButton;
    this.startAgainButton = startAgainButton;
    this.guideline = guideline;
    this.emailText = emailText;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendCodeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by name.
    int id;
    missingId: {
      id = Ids.btnDone;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = Ids.btnResend;
      Button resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = Ids.btnSend;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = Ids.btnStartAgain;
      Button startAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (startAgainButton == null) {
        break missingId;
      }

      id = Ids.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = Ids.tvEmail;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = Ids.viewAppBar;
      View viewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBar == null) {
        break missingId;
      }
      // Any check of the toolbar's own children belongs to ToolbarBinding.bind, not to this
      // method.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(viewAppBar);

      return new SendCodeBinding((LinearLayout) rootView, doneButton, resendButton, sendButton,
          startAgainButton, guideline, emailText, binding_appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
