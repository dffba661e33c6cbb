/*
 * Wraps the LinearLayout root of article_detail_no_content and its retry button, which are looked
 * up once when bound. inflate always inflates detached and then adds the root itself when asked,
 * so bind always receives the layout's own root; bind can also take a view that was inflated
 * elsewhere.
 */
package app.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltevio.article.R;

/**
 * Binds the views of article_detail_no_content.xml.
 */
public final class ArticleDetailNoContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button retryButton;

  private ArticleDetailNoContentBinding(@NonNull LinearLayout rootView, @NonNull Button retryButton) {
    this.rootView = rootView;
    this.retryButton = retryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailNoContentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_detail_no_content, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; parent may be null only when it is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailNoContentBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still holding the view that was not found, and the lines
    // after the block turn that id into the exception message.
    missingId: {
      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ArticleDetailNoContentBinding((LinearLayout) rootView, retryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
