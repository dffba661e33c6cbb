/*
 * Gives typed access to a social-registration layout whose root is a LinearLayout. It holds
 * register and sign-in buttons, three text views, a providers container, ConstraintLayout Group
 * and Guideline helpers, and an app bar. The static bind performs nine lookups in a fixed sequence
 * and builds the binding only when every one succeeds. The first absent ID is turned into its
 * resource name and thrown as a NullPointerException message. The app bar view is wrapped in its
 * own ToolbarBinding before the constructor runs.
 */
package app.auth.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding2.ToolbarBinding;
import app.res.Ids;

public final class SocialRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final Button btnSignIn;

  /**
   * Group and Guideline are helper views, but bind requires them like any other child, so removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final Group groupSocial;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvSocial;

  /**
   * Typed as LinearLayout, so the view at Ids.tvSocialProviders must be one, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout tvSocialProviders;

  /**
   * The parameters follow the lookup order in bind, with appBar last. Adding a view means keeping
   * bind, this signature and the field assignments in step.
   */
  private SocialRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister,
      @NonNull Button btnSignIn, @NonNull Group groupSocial, @NonNull Guideline guideline,
      @NonNull TextView tvIntro, @NonNull TextView tvNote, @NonNull TextView tvSocial,
      @NonNull LinearLayout tvSocialProviders, @NonNull ToolbarBinding appBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnRegister = btnRegister;
    this.btnSignIn = btnSignIn;
    this.groupSocial = groupSocial;
    this.guideline = guideline;
    this.tvIntro = tvIntro;
    this.tvNote = tvNote;
    this.tvSocial = tvSocial;
    this.tvSocialProviders = tvSocialProviders;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialRegisterBinding bind(@NonNull View rootView) {
    int id;
    // The nine checks run top to bottom and the first failure wins. For example, if tvNote and
    // viewAppBar are both absent, id ends as Ids.tvNote and the app bar is never searched for.
    missingId: {
      id = Ids.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = Ids.btnSignIn;
      Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = Ids.groupSocial;
      Group groupSocial = ViewBindings.findChildViewById(rootView, id);
      if (groupSocial == null) {
        break missingId;
      }

      id = Ids.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = Ids.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = Ids.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = Ids.tvSocial;
      TextView tvSocial = ViewBindings.findChildViewById(rootView, id);
      if (tvSocial == null) {
        break missingId;
      }

      id = Ids.tvSocialProviders;
      LinearLayout tvSocialProviders = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialProviders == null) {
        break missingId;
      }

      id = Ids.viewAppBar;
      View viewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBar == null) {
        break missingId;
      }
      // The app bar view was only checked for presence above. Its inner views are resolved by
      // ToolbarBinding.bind, which runs only after all eight direct widgets have been found.
      ToolbarBinding appBar = ToolbarBinding.bind(viewAppBar);

      return new SocialRegisterBinding((LinearLayout) rootView, btnRegister, btnSignIn,
          groupSocial, guideline, tvIntro, tvNote, tvSocial, tvSocialProviders, appBar);
    }
    // The resource name of whichever ID failed last is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
