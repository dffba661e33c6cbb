/*
 * Binds a puzzle screen layout: a ConstraintLayout root holding a loading progress bar, an
 * included app bar, a no-connection error view and a LollipopFixedWebView. bind finds them in that
 * order and wraps the app bar view in a ToolbarBinding. It builds the binding only when all four
 * lookups succeed.
 */
package app.article.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding2.ToolbarBinding;
import app.resources.IdResources;

import com.jaltevio.sharedui.view.GeneralErrorView;
import com.jaltevio.sharedui.view.LollipopFixedWebView;

public final class PuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding from ToolbarBinding.bind, so the app bar's children are reached through this
   * field.
   */
  @NonNull
  public final ToolbarBinding viewAppBar;

  @NonNull
  public final GeneralErrorView noConnectionView;

  @NonNull
  public final LollipopFixedWebView wvPuzzle;

  /**
   * Parameter names differ from the fields they fill: appBar goes to viewAppBar and webView goes
   * to wvPuzzle.
   */
  private PuzzleBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull ToolbarBinding appBar, @NonNull GeneralErrorView noConnectionView,
      @NonNull LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.viewAppBar = appBar;
    this.noConnectionView = noConnectionView;
    this.wvPuzzle = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PuzzleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = IdResources.pbLoading;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdResources.viewAppBar;
      View viewAppBar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBar == null) {
        break missingId;
      }
      // Created before the error view and the web view are checked, so a failure inside the nested
      // bind is raised ahead of any missing-view message for those later ids.
      ToolbarBinding appBar = ToolbarBinding.bind(viewAppBar);

      id = IdResources.viewNoConnection;
      GeneralErrorView noConnectionView = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionView == null) {
        break missingId;
      }

      id = IdResources.wvPuzzle;
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every child lookup has passed.
      return new PuzzleBinding((ConstraintLayout) rootView, progressBar, appBar, noConnectionView,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
