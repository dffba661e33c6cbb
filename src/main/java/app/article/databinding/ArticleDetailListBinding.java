/*
 * Binds a list layout whose FrameLayout root holds a RecyclerView, exposing the root as container
 * and the list as recyclerView.
 */
package app.article.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;

public final class ArticleDetailListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  private ArticleDetailListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only one child is looked up, so the only possible missing-view message names the resource
   * behind rvArticleDetail. A root that is not a FrameLayout fails earlier, with a
   * ClassCastException at the container cast.
   */
  @NonNull
  public static ArticleDetailListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the required view if it is missing.
    int id;
    missingId: {
      FrameLayout container = (FrameLayout) rootView;

      id = IdResources.rvArticleDetail;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is passed both as rootView and as container, so getRoot and the container field
      // return the same view.
      return new ArticleDetailListBinding((FrameLayout) rootView, container, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
