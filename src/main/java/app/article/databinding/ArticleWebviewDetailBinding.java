/*
 * Binds a web article layout whose FrameLayout root holds a no-content panel, a progress bar and a
 * MirrorWebView. bind finds the no-content panel first and hands it to
 * ArticleDetailNoContentBinding.bind, so that nested binding is built before the progress bar and
 * the web view are checked. inflate inflates the layout on its own, attaches it to the parent only
 * if asked, and then binds the inflated root.
 */
package app.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;
import app.resources.LayoutResources;

import com.jaltevio.article.fragment.MirrorWebView;

public final class ArticleWebviewDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * A nested binding over the panel found through llArticleDetailNoContent, rather than a plain
   * view.
   */
  @NonNull
  public final ArticleDetailNoContentBinding noContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MirrorWebView webView;

  private ArticleWebviewDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ArticleDetailNoContentBinding noContent,
      @NonNull ProgressBar progressBar, @NonNull MirrorWebView webView) {
    this.rootView = rootView;
    this.container = container;
    this.noContent = noContent;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleWebviewDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      FrameLayout container = (FrameLayout) rootView;

      id = IdResources.llArticleDetailNoContent;
      View llArticleDetailNoContent = ViewBindings.findChildViewById(rootView, id);
      if (llArticleDetailNoContent == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly, without going through the
      // missing-id message below.
      ArticleDetailNoContentBinding noContent = ArticleDetailNoContentBinding.bind(llArticleDetailNoContent);

      id = IdResources.pbArticleDetailWebView;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdResources.webViewArticleDetail;
      MirrorWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ArticleWebviewDetailBinding((FrameLayout) rootView, container, noContent,
          progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ArticleWebviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters and inflate returns the
    // inflated view itself. bind needs that view as its FrameLayout root; attaching here would
    // make inflate return parent instead.
    View root = inflater.inflate(LayoutResources.article_webview_detail, parent, false);
    // Attaching only on request leaves the view detached for callers that add it to a parent
    // themselves.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
