/*
 * Resolves the animation view and header of a tutorial page rooted at a ConstraintLayout, so
 * callers keep direct references instead of repeated lookups. bind runs the two searches in order
 * and either returns a fully set binding or throws naming the first absent id.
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

public final class TutorialWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TwoLineView header;

  private TutorialWelcomeBinding(@NonNull ConstraintLayout rootView,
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
  public static TutorialWelcomeBinding bind(@NonNull View rootView) {
    // Casting up front means a wrong root type surfaces as ClassCastException, not as a
    // missing-view error.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    int id;
    missingId: {
      id = ViewIds.lavTutorialWelcome;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.tlvTutorialWelcomeHeader;
      // Reached only when the animation view was found; if the header is missing, the break skips
      // construction.
      TwoLineView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new TutorialWelcomeBinding(layout, layout, animationView, header);
    }
    // getResourceName expands id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
