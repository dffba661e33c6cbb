/*
 * Binds a FrameLayout that wraps a single GeneralErrorView, found by id gevNoConnection; bind
 * throws the missing-view exception naming that id when the view is absent.
 */
package app.auth.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;
import com.jaltevio.sharedui.view.GeneralErrorView;

public final class NoConnectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child this binding checks; FragmentDeleteBinding reaches it through its
   * fragmentDeleteError field.
   */
  @NonNull
  public final GeneralErrorView noConnectionView;

  private NoConnectionBinding(@NonNull FrameLayout rootView,
      @NonNull GeneralErrorView noConnectionView) {
    this.rootView = rootView;
    this.noConnectionView = noConnectionView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoConnectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by name.
    int id;
    missingId: {
      id = Ids.gevNoConnection;
      GeneralErrorView noConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionView == null) {
        break missingId;
      }

      // Reached only after the lookup succeeds; the FrameLayout cast still throws
      // ClassCastException for any other root type.
      return new NoConnectionBinding((FrameLayout) rootView, noConnectionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
