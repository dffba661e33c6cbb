/*
 * Binds a comment count layout made of a top separator, a text view, a MaterialButton and a bottom
 * separator. inflate adds the layout's views directly into the parent and binds that parent, so
 * the parent is the binding's root and getRoot returns it. bind can also be called on any view
 * that already contains the four children.
 */
package app.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;
import app.resources.LayoutResources;

import com.google.android.material.button.MaterialButton;

public final class CommentCountContentTypeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as a plain View, so any widget with this id satisfies the lookup; the same holds for
   * topSeparator.
   */
  @NonNull
  public final View commentsBottomSeparator;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View topSeparator;

  private CommentCountContentTypeBinding(@NonNull View rootView,
      @NonNull View commentsBottomSeparator, @NonNull MaterialButton button,
      @NonNull TextView textView, @NonNull View topSeparator) {
    this.rootView = rootView;
    this.commentsBottomSeparator = commentsBottomSeparator;
    this.button = button;
    this.textView = textView;
    this.topSeparator = topSeparator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentCountContentTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in this order: bottom separator, button, text, top separator. A missing-view
    // message reflects that order: if the button and the top separator are both absent,
    // comments_count_button is reported.
    missingId: {
      id = IdResources.comments_count_bottom_separator;
      View commentsBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (commentsBottomSeparator == null) {
        break missingId;
      }

      id = IdResources.comments_count_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = IdResources.comments_count_textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = IdResources.comments_count_top_separator;
      View topSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topSeparator == null) {
        break missingId;
      }

      return new CommentCountContentTypeBinding(rootView, commentsBottomSeparator, button,
          textView, topSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CommentCountContentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null with the message parent before inflating, because the parent is both the
    // inflation target and the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(LayoutResources.comment_count_content_type, parent);
    return bind(parent);
  }
}
