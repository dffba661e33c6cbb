/*
 * Binds a LinearLayout-rooted form with a SocialButton, an email TextInputEditText with its
 * TextInputLayout, and an included toolbar. bind first looks up the three plain views. It then
 * finds the toolbar's root view and hands it to ToolbarBinding.bind, so the toolbar's own children
 * are handled by that class. Any id missing at this level produces the shared missing-view
 * exception.
 */
package app.auth.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding2.ToolbarBinding;
import app.res.Ids;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jaltevio.auth.view.SocialButton;

public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SocialButton resetButton;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  /**
   * A nested binding rather than a view; its root is the view with id viewAppBar.
   */
  @NonNull
  public final ToolbarBinding appBar;

  private ForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull SocialButton resetButton,
      @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
      @NonNull ToolbarBinding appBar) {
    this.rootView = rootView;
    this.resetButton = resetButton;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by name.
    int id;
    missingId: {
      id = Ids.btnReset;
      SocialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = Ids.tiEmail;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      // The edit text and its layout are looked up separately by their own ids, tiEmail then
      // tilEmail, so finding the edit text does not mean the layout check will pass.
      id = Ids.tilEmail;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = Ids.viewAppBar;
      View viewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBar == null) {
        break missingId;
      }
      // Runs only after viewAppBar is known to be non-null. Any exception from ToolbarBinding.bind
      // propagates out of this method as is, since nothing here catches it.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(viewAppBar);

      return new ForgotPasswordBinding((LinearLayout) rootView, resetButton, emailInput, emailLayout,
          binding_appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
