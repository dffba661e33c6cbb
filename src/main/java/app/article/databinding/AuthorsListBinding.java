/*
 * Binds an authors list layout: a LinearLayout root holding a follow button, a label and a nested
 * LinearLayout. bind finds the three children in that order and builds the binding only when all
 * of them are found.
 */
package app.article.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.IdResources;

public final class AuthorsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button followButton;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final LinearLayout listContainer;

  private AuthorsListBinding(@NonNull LinearLayout rootView, @NonNull Button followButton,
      @NonNull TextView labelTextView, @NonNull LinearLayout listContainer) {
    this.rootView = rootView;
    this.followButton = followButton;
    this.labelTextView = labelTextView;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorsListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Uses the same author_follow_button id as AuthorBioBinding. findChildViewById returns the
      // first match in the root's child order, so if several children contain that id, the
      // earliest one is bound.
      id = IdResources.author_follow_button;
      Button followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = IdResources.authors_label_textView;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = IdResources.authors_list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrong root type shows up only after all three ids
      // have been found.
      return new AuthorsListBinding((LinearLayout) rootView, followButton, labelTextView,
          listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
