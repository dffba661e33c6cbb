/*
 * Binds an author bio layout whose LinearLayout root holds a progress bar, the bio text, a follow
 * button, an image and the name text. bind checks these five children in that order, stops at the
 * first one that is absent, and otherwise builds the binding. There is no inflate method, so the
 * layout must already be inflated.
 */
package app.article.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;

public final class AuthorBioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView bioTextView;

  @NonNull
  public final Button followButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameTextView;

  private AuthorBioBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView bioTextView, @NonNull Button followButton, @NonNull ImageView imageView,
      @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.bioTextView = bioTextView;
    this.followButton = followButton;
    this.imageView = imageView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The search starts at the root's children, so the root itself can never match one of these ids.
   * If, say, both the image and the name are missing, author_imageView is reported because it is
   * checked first.
   */
  @NonNull
  public static AuthorBioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = IdResources.author_bio_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdResources.author_bio_textView;
      TextView bioTextView = ViewBindings.findChildViewById(rootView, id);
      if (bioTextView == null) {
        break missingId;
      }

      id = IdResources.author_follow_button;
      Button followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = IdResources.author_imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdResources.author_name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded. A root that is not a
      // LinearLayout but holds all five children therefore fails with a ClassCastException rather
      // than with the missing-view message.
      return new AuthorBioBinding((LinearLayout) rootView, progressBar, bioTextView, followButton,
          imageView, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
