/*
 * Binds a FrameLayout that contains three included layouts: an error state, a loading state and
 * the delete dialog, each exposed as its own binding. bind finds each include by id and
 * immediately binds it with the matching class. The whole tree is therefore checked in one call,
 * and a missing view at either level ends it with an exception.
 */
package app.auth.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;

public final class FragmentDeleteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Its root is the view with id fragment_delete_error, bound by NoConnectionBinding.
   */
  @NonNull
  public final NoConnectionBinding fragmentDeleteError;

  @NonNull
  public final PlaceholderBinding fragmentDeleteLoading;

  @NonNull
  public final DeleteDialogBinding fragmentDeleteMainContent;

  private FragmentDeleteBinding(@NonNull FrameLayout rootView,
      @NonNull NoConnectionBinding fragmentDeleteError,
      @NonNull PlaceholderBinding fragmentDeleteLoading,
      @NonNull DeleteDialogBinding fragmentDeleteMainContent) {
    this.rootView = rootView;
    this.fragmentDeleteError = fragmentDeleteError;
    this.fragmentDeleteLoading = fragmentDeleteLoading;
    this.fragmentDeleteMainContent = fragmentDeleteMainContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by name.
    int id;
    // The nested binds run in order: error, then loading, then main content. For example, if the
    // error include lacks gevNoConnection, NoConnectionBinding.bind throws naming gevNoConnection
    // before the loading and main-content ids are looked up.
    missingId: {
      id = Ids.fragment_delete_error;
      View fragmentDeleteError = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeleteError == null) {
        break missingId;
      }
      NoConnectionBinding binding_fragmentDeleteError = NoConnectionBinding.bind(fragmentDeleteError);

      id = Ids.fragment_delete_loading;
      View fragmentDeleteLoading = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeleteLoading == null) {
        break missingId;
      }
      // PlaceholderBinding.bind looks up no children, so this step can fail only through its null
      // check or its FrameLayout cast.
      PlaceholderBinding binding_fragmentDeleteLoading = PlaceholderBinding.bind(fragmentDeleteLoading);

      id = Ids.fragment_delete_main_content;
      View fragmentDeleteMainContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeleteMainContent == null) {
        break missingId;
      }
      DeleteDialogBinding binding_fragmentDeleteMainContent = DeleteDialogBinding.bind(fragmentDeleteMainContent);

      return new FragmentDeleteBinding((FrameLayout) rootView, binding_fragmentDeleteError,
          binding_fragmentDeleteLoading, binding_fragmentDeleteMainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
