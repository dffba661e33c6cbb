/*
 * Finds the comments screen's web view, progress bar and error view by id under a frame root, and
 * keeps them in final fields. inflate builds the tree unattached, adds it to the parent only on
 * request, and then binds it. bind checks the three ids in order and stops at the first one
 * missing, so a binding always holds all three views or is never made.
 */
package com.jaltevio.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jaltevio.article.R;
import com.jaltevio.sharedui.view.GeneralErrorView;

/**
 * Binds the views of fragment_comments.xml.
 */
public final class FragmentCommentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView wvComments;

  @NonNull
  public final ProgressBar pbComments;

  @NonNull
  public final GeneralErrorView gevComments;

  private FragmentCommentsBinding(@NonNull FrameLayout rootView, @NonNull WebView wvComments, @NonNull ProgressBar pbComments, @NonNull GeneralErrorView gevComments) {
    this.rootView = rootView;
    this.wvComments = wvComments;
    this.pbComments = pbComments;
    this.gevComments = gevComments;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means bind always gets this layout's root, not the parent; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break the id names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.wvComments;
      WebView wvComments = ViewBindings.findChildViewById(rootView, id);
      if (wvComments == null) {
        break missingId;
      }
      id = R.id.pbComments;
      ProgressBar pbComments = ViewBindings.findChildViewById(rootView, id);
      if (pbComments == null) {
        break missingId;
      }
      // Reached only when both earlier views were found; the order of checks decides which id a
      // failure reports.
      id = R.id.gevComments;
      GeneralErrorView gevComments = ViewBindings.findChildViewById(rootView, id);
      if (gevComments == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws.
      return new FragmentCommentsBinding((FrameLayout) rootView, wvComments, pbComments, gevComments);
    }
    // For example, with no progress bar present, id holds R.id.pbComments, and its resource name
    // completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
