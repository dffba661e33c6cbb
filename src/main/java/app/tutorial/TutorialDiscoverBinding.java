/*
 * Holds the views of a tutorial page rooted at a ConstraintLayout, found once so callers can read
 * them as final fields. The static bind is the only path to an instance: it returns a binding with
 * every field set, or throws if a required child is absent.
 */
package app.tutorial;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltevio.sharedui.view.TwoLineView;

import tutorialres.ViewIds;

public final class TutorialDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TwoLineView header;

  private TutorialDiscoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull LottieAnimationView animationView,
      @NonNull TwoLineView header) {
    this.rootView = rootView;
    this.layout = layout;
    this.animationView = animationView;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialDiscoverBinding bind(@NonNull View rootView) {
    // Cast first, so a root of another type fails with ClassCastException before any child is
    // looked up.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first child not
    // found.
    missingId: {
      id = ViewIds.lavTutorialDiscover;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.tlvTutorialDiscoverHeader;
      TwoLineView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new TutorialDiscoverBinding(layout, layout, animationView, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
