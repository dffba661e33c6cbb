/*
 * Chooses the animation for newly loaded drawables. A resource from the memory cache appears with
 * no animation. Every other source gets one cross-fade transition, created on first use and shared
 * by later builds. The Builder defaults to 300 ms with cross-fade disabled.
 */
package transition;

import android.graphics.drawable.Drawable;

import load.DataSource;

/**
 * A general purpose factory for cross fading between {@link Drawable}s.
 */
public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
    private final int durationMillis;
    private final boolean crossFadeEnabled;
    /**
     * Created lazily by getTransition and then reused for every non-memory-cache build.
     */
    private DrawableCrossFadeTransition transition;

    protected DrawableCrossFadeFactory(int durationMillis, boolean crossFadeEnabled) {
        this.durationMillis = durationMillis;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    private Transition<Drawable> getTransition() {
        if (transition == null) {
            transition = new DrawableCrossFadeTransition(durationMillis, crossFadeEnabled);
        }
        return transition;
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        // isFirstResource is ignored. MEMORY_CACHE gives NoTransition; any other source gets the
        // same shared instance.
        return (dataSource == DataSource.MEMORY_CACHE)
                ? NoTransition.<Drawable>get()
                : getTransition();
    }

    /**
     * A Builder class for creating {@code DrawableCrossFadeFactory}s.
     */
    public static class Builder {
        private final int durationMillis;
        /**
         * Nothing in Builder sets this, so build() passes its default, false.
         */
        private boolean crossFadeEnabled;

        public Builder() {
            // Defaults the duration to 300 ms.
            this(300);
        }

        public Builder(int durationMillis) {
            this.durationMillis = durationMillis;
        }

        public DrawableCrossFadeFactory build() {
            return new DrawableCrossFadeFactory(durationMillis, crossFadeEnabled);
        }
    }
}
