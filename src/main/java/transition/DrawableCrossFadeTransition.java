/*
 * Fades from the target's current drawable, or a transparent one if there is none, to the new
 * drawable using a platform TransitionDrawable. It installs that drawable on the target and
 * reports that an animation ran.
 */
package transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * A general purpose transition for cross fading between {@link Drawable}s.
 */
public class DrawableCrossFadeTransition implements Transition<Drawable> {
    private final int durationMillis;
    private final boolean crossFadeEnabled;

    public DrawableCrossFadeTransition(int durationMillis, boolean crossFadeEnabled) {
        this.durationMillis = durationMillis;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public boolean transition(Drawable current, TransitionTarget target) {
        Drawable previous = target.getCurrentDrawable();
        if (previous == null) {
            // A transparent first layer keeps the two-layer drawable valid, so with nothing shown
            // before, the new image fades in from empty.
            previous = new ColorDrawable(Color.TRANSPARENT);
        }

        TransitionDrawable transitionDrawable = new TransitionDrawable(
                new Drawable[]{
                        previous,
                        current,
                });

        // When false, the first layer stays drawn while the second fades in over it; when true,
        // the first fades out at the same time.
        transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
        transitionDrawable.startTransition(durationMillis);
        target.setDrawable(transitionDrawable);

        // Always true, since an animation is started on every call.
        return true;
    }
}
