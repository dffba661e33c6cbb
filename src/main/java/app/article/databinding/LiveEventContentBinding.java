/*
 * Binds a live event layout that holds a no-content panel, a LinearLayout around the progress
 * indicator and a LollipopFixedWebView. bind wraps the panel in its own
 * ArticleDetailNoContentBinding before it checks the other two views. inflate places the layout's
 * views directly into the given parent and binds that parent, so the parent becomes the root.
 */
package app.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;
import app.resources.LayoutResources;

import com.jaltevio.sharedui.view.LollipopFixedWebView;

public final class LiveEventContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ArticleDetailNoContentBinding noContent;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final LollipopFixedWebView webView;

  private LiveEventContentBinding(@NonNull View rootView,
      @NonNull ArticleDetailNoContentBinding noContent,
      @NonNull LinearLayout progressContainer, @NonNull LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.noContent = noContent;
    this.progressContainer = progressContainer;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveEventContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This layout reaches the shared no-content binding through clArticleDetailNoContent, while
      // ArticleWebviewDetailBinding uses llArticleDetailNoContent; both ids feed
      // ArticleDetailNoContentBinding.bind.
      id = IdResources.clArticleDetailNoContent;
      View clArticleDetailNoContent = ViewBindings.findChildViewById(rootView, id);
      if (clArticleDetailNoContent == null) {
        break missingId;
      }
      ArticleDetailNoContentBinding noContent = ArticleDetailNoContentBinding.bind(clArticleDetailNoContent);

      id = IdResources.llLiveEventProgressBar;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = IdResources.webViewLiveEvent;
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is kept as a plain View without a cast, so any root type is accepted, including
      // the parent passed in by inflate.
      return new LiveEventContentBinding(rootView, noContent, progressContainer, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LiveEventContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The inflater's return value is discarded; bind then searches the parent, whose children now
    // include the inflated views.
    inflater.inflate(LayoutResources.article_liveevent_content, parent);
    return bind(parent);
  }
}
