/*
 * Holds the animation and header views of a tutorial page whose root is a ConstraintLayout,
 * resolved once by bind so callers read final fields. An instance exists only if both children are
 * found; otherwise bind throws with the name of the first missing id.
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

public final class TutorialTapATagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TwoLineView header;

  private TutorialTapATagBinding(@NonNull ConstraintLayout rootView,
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
  public static TutorialTapATagBinding bind(@NonNull View rootView) {
    // A non-ConstraintLayout root fails here with ClassCastException, before either lookup runs.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = ViewIds.lavTutorialTapATag;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.tlvTutorialTapATagHeader;
      TwoLineView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root fills both rootView and layout, so getRoot() and layout return one object.
      return new TutorialTapATagBinding(layout, layout, animationView, header);
    }
    // id still holds the value set just before the failed search, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
