package transition;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Responsible for animating the transition from either a placeholder and a resource or the
 * previous resource to the current resource.
 *
 * @param <R> The type of resource that will be animated in.
 */
public interface Transition<R> {

    /**
     * An interface that allows {@link Transition} implementations to set animation
     * {@link Drawable}s.
     */
    interface TransitionTarget {
        /**
         * Sets the current drawable to animate into if supported.
         *
         * @param animation The {@link Drawable} containing the animation.
         */
        void setDrawable(Drawable animation);

        /**
         * Returns the current drawable.
         */
        @Nullable
        Drawable getCurrentDrawable();
    }

    /**
     * Animates from the previous object to the new one, replacing the content of or passing it to
     * the given view.
     *
     * @param current The current resource to show.
     * @return True if an animation was run, and false otherwise.
     */
    boolean transition(R current, TransitionTarget adapter);
}
