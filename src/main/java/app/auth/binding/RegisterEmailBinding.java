/*
 * Gives typed access to a layout whose root is a LinearLayout holding a fragment container and an
 * app bar view. The static bind looks up each required child by ID in a fixed order. It stops at
 * the first one that is absent and throws an exception naming that ID; otherwise it builds the
 * instance through the private constructor.
 */
package app.auth.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding2.ToolbarBinding;
import app.res.Ids;

public final class RegisterEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding appBar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private RegisterEmailBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ToolbarBinding appBar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterEmailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still
    // holding the ID that was just tried.
    missingId: {
      id = Ids.fcvRegisterEmailFragment;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = Ids.viewAppBar;
      View viewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBar == null) {
        break missingId;
      }
      // The found view is wrapped in its own ToolbarBinding, so appBar gives nested typed access
      // rather than a raw View.
      ToolbarBinding appBar = ToolbarBinding.bind(viewAppBar);

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new RegisterEmailBinding((LinearLayout) rootView, fragmentContainer, appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
