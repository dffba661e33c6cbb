/*
 * Gives typed access to a password-update form whose root is a LinearLayoutCompat holding a
 * toolbar, a form container, two password input layouts and a reset button. The static bind looks
 * up the five children in a fixed order and throws on the first missing one, naming its resource
 * ID. The toolbar is a plain androidx Toolbar found directly, not a nested binding. Several fields
 * carry names that differ from their IDs.
 */
package app.auth.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.res.Ids;

public final class UpdatePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnReset;

  /**
   * Bound from Ids.tilConfirmPassword, so searching the layout for this field name will not find
   * its ID.
   */
  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final LinearLayout llForm;

  /**
   * Bound from Ids.tilPassword.
   */
  @NonNull
  public final TextInputLayout passwordLayout;

  /**
   * Bound from Ids.tbUpdatePassword and stored as the widget itself, with no nested binding.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order matches the lookup order in bind (button, form, toolbar, confirm,
   * password), which differs from the order in which the fields are declared.
   */
  private UpdatePasswordBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnReset,
      @NonNull LinearLayout llForm, @NonNull Toolbar toolbar,
      @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputLayout passwordLayout) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.llForm = llForm;
    this.passwordLayout = passwordLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatePasswordBinding bind(@NonNull View rootView) {
    int id;
    // For example, if btnReset and llForm are present but the toolbar is not, id holds
    // Ids.tbUpdatePassword when the block is left, so the message names it and the two input
    // layouts are not checked.
    missingId: {
      id = Ids.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = Ids.llForm;
      LinearLayout llForm = ViewBindings.findChildViewById(rootView, id);
      if (llForm == null) {
        break missingId;
      }

      id = Ids.tbUpdatePassword;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.tilConfirmPassword;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = Ids.tilPassword;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; any other view type throws ClassCastException here.
      return new UpdatePasswordBinding((LinearLayoutCompat) rootView, btnReset, llForm, toolbar,
          confirmPasswordLayout, passwordLayout);
    }
    // Converts the failing numeric ID into its resource name so the exception message shows a
    // readable ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
