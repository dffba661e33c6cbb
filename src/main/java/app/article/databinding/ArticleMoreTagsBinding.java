/*
 * Binds the top divider and the flexbox tag container of article_more_tags, which is inflated
 * straight into a parent that then serves as the binding's root. Both views are required, and bind
 * throws naming the first one that is missing.
 */
package app.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;
import com.jaltevio.article.R;

/**
 * Binds the views of article_more_tags.xml.
 */
public final class ArticleMoreTagsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View divArticleMoreTop;

  @NonNull
  public final FlexboxLayout tagsContainer;

  private ArticleMoreTagsBinding(@NonNull View rootView, @NonNull View divArticleMoreTop, @NonNull FlexboxLayout tagsContainer) {
    this.rootView = rootView;
    this.divArticleMoreTop = divArticleMoreTop;
    this.tagsContainer = tagsContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleMoreTagsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent and no attach flag, the inflated views are added to parent at once.
    inflater.inflate(R.layout.article_more_tags, parent);
    // The parent, not an inflated root, is bound, so getRoot returns parent and the lookups search
    // all of parent's descendants; if parent already holds a view with the same id, the first
    // match is taken.
    return bind(parent);
  }

  @NonNull
  public static ArticleMoreTagsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and a break leaves id on the first missing view, so with both
    // views absent the message names divArticleMoreTop.
    missingId: {
      id = R.id.divArticleMoreTop;
      View divArticleMoreTop = ViewBindings.findChildViewById(rootView, id);
      if (divArticleMoreTop == null) {
        break missingId;
      }
      id = R.id.tagsContainer;
      FlexboxLayout tagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }
      // No cast is made here, so any View type works as the root.
      return new ArticleMoreTagsBinding(rootView, divArticleMoreTop, tagsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
