/*
 * Binds a LinearLayout-rooted screen with a retry SocialButton and an included toolbar, reusing
 * the root as the layout field. bind finds btnRetry, casts the root, then finds viewAppBar and
 * binds it with ToolbarBinding.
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

public final class RetryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SocialButton retryButton;

  /**
   * Same reference as the root view.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ToolbarBinding appBar;

  private RetryBinding(@NonNull LinearLayout rootView, @NonNull SocialButton retryButton,
      @NonNull LinearLayout layout, @NonNull ToolbarBinding appBar) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.layout = layout;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by name.
    int id;
    missingId: {
      id = Ids.btnRetry;
      SocialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // The cast happens before the toolbar lookup, so a root of another type fails here with
      // ClassCastException before viewAppBar is checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = Ids.viewAppBar;
      View viewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBar == null) {
        break missingId;
      }
      // Exceptions from the nested bind pass out of this method unchanged.
      ToolbarBinding binding_appBar = ToolbarBinding.bind(viewAppBar);

      return new RetryBinding((LinearLayout) rootView, retryButton, layout, binding_appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
