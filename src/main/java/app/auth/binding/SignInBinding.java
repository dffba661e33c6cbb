/*
 * Gives typed access to a sign-in layout whose root is a LinearLayout holding email and password
 * inputs, a sign-in button, a forgot-password button, a redirect text view and an app bar. The
 * static bind checks the six required children in a fixed order and fails on the first absent one
 * by naming its resource ID. The app bar view is found last and wrapped in a nested
 * ToolbarBinding. The private constructor is reached only through bind.
 */
package app.auth.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.jaltevio.auth.view.SocialButton;

import app.databinding2.ToolbarBinding;
import app.res.Ids;

public final class SignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final Button btnForgotPassword;

  /**
   * findChildViewById returns a generic result, so if the view at Ids.btnSignIn is not a
   * SocialButton, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SocialButton btnSignIn;

  @NonNull
  public final TextInputLayout evEmail;

  @NonNull
  public final TextInputLayout evPassword;

  @NonNull
  public final TextView tvRedirectFromLinking;

  /**
   * The parameters follow the order in which bind finds the views, with appBar last, not the order
   * in which the fields are declared.
   */
  private SignInBinding(@NonNull LinearLayout rootView, @NonNull Button btnForgotPassword,
      @NonNull SocialButton btnSignIn, @NonNull TextInputLayout evEmail,
      @NonNull TextInputLayout evPassword, @NonNull TextView tvRedirectFromLinking,
      @NonNull ToolbarBinding appBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnForgotPassword = btnForgotPassword;
    this.btnSignIn = btnSignIn;
    this.evEmail = evEmail;
    this.evPassword = evPassword;
    this.tvRedirectFromLinking = tvRedirectFromLinking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the first missing view is reported. If both btnForgotPassword and evEmail are absent,
      // the message names only btnForgotPassword, because it is checked first.
      id = Ids.btnForgotPassword;
      Button btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = Ids.btnSignIn;
      SocialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = Ids.evEmail;
      TextInputLayout evEmail = ViewBindings.findChildViewById(rootView, id);
      if (evEmail == null) {
        break missingId;
      }

      id = Ids.evPassword;
      TextInputLayout evPassword = ViewBindings.findChildViewById(rootView, id);
      if (evPassword == null) {
        break missingId;
      }

      id = Ids.tvRedirectFromLinking;
      TextView tvRedirectFromLinking = ViewBindings.findChildViewById(rootView, id);
      if (tvRedirectFromLinking == null) {
        break missingId;
      }

      // The app bar is checked after all the direct widgets. It must exist as a child of the root
      // before it can be wrapped.
      id = Ids.viewAppBar;
      View viewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBar == null) {
        break missingId;
      }
      ToolbarBinding appBar = ToolbarBinding.bind(viewAppBar);

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new SignInBinding((LinearLayout) rootView, btnForgotPassword, btnSignIn,
          evEmail, evPassword, tvRedirectFromLinking, appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
