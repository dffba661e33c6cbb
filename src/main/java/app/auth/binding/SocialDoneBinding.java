/*
 * Binds a LinearLayout-rooted screen with a done SocialButton and an included toolbar, reusing the
 * root as the layout field. bind finds btnDone, casts the root, then finds viewAppBar and binds it
 * with ToolbarBinding.
 */
package app.auth.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding2.ToolbarBinding;
import app.res.Ids;
import com.jaltevio.auth.view.SocialButton;

public final class SocialDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Read from Ids.btnDone, the same id that SendCodeBinding and SuccessBinding read as a plain
   * Button. Here the view must be a SocialButton, or the assignment throws ClassCastException.
   */
  @NonNull
  public final SocialButton doneButton;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ToolbarBinding appBar;

  private SocialDoneBinding(@NonNull LinearLayout rootView, @NonNull SocialButton doneButton,
      @NonNull LinearLayout layout, @NonNull ToolbarBinding appBar) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.layout = layout;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialDoneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by name.
    int id;
    missingId: {
      id = Ids.btnDone;
      SocialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // Cast before the toolbar lookup, so a root that is not a LinearLayout fails before
      // viewAppBar is checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = Ids.viewAppBar;
      View viewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBar == null) {
        break missingId;
      }
      ToolbarBinding binding_appBar = ToolbarBinding.bind(viewAppBar);

      return new SocialDoneBinding((LinearLayout) rootView, doneButton, layout, binding_appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
