/*
 * Finds the follow dialog's container and button by id and keeps them, with the root, in final
 * fields. inflate builds the tree and then calls bind, and bind checks the ids in a fixed order,
 * failing at the first one missing. A binding therefore belongs to exactly one inflated tree.
 */
package com.jaltevio.article.databinding;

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
 * Binds the views of dialog_authors_follow.xml.
 */
public final class DialogAuthorsFollowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout authorsListContainer;

  @NonNull
  public final Button followButton;

  private DialogAuthorsFollowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout authorsListContainer, @NonNull Button followButton) {
    this.rootView = rootView;
    this.authorsListContainer = authorsListContainer;
    this.followButton = followButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthorsFollowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind always receives the layout's
    // own root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_authors_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthorsFollowBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.authorsListContainer;
      LinearLayout authorsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (authorsListContainer == null) {
        break missingId;
      }
      id = R.id.followButton;
      Button followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }
      // The root must itself be a LinearLayout, or this cast throws.
      return new DialogAuthorsFollowBinding((LinearLayout) rootView, authorsListContainer, followButton);
    }
    // For example, if the button is absent, id holds R.id.followButton, and its resource name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
