package transition;

import load.DataSource;

/**
 * A no animation implementation of {@link Transition}.
 *
 * @param <R> The type of resource that will be animated in.
 */
public class NoTransition<R> implements Transition<R> {

    /**
     * A {@link TransitionFactory} that always returns a {@link NoTransition} regardless
     * of the data param.
     *
     * @param <R> The type of resource that will be animated in.
     */
    public static class NoTransitionFactory<R> implements TransitionFactory<R> {

        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            // Both arguments are ignored, and every call returns the same shared instance.
            return get();
        }
    }

    /**
     * One shared instance. Its transition reads neither argument and returns nothing of type R, so
     * casting it to any R in get() cannot fail at use.
     */
    @SuppressWarnings({"unchecked", "rawTypes"})
    static final NoTransition<?> instance = new NoTransition<>();
    private static final TransitionFactory<?> factoryInstance = new NoTransitionFactory<Object>();

    /**
     * Returns an implementation of {@link Transition} that does not animate
     * from the previous resource.
     * <p/>
     * Uses generics to cast the singleton instance of {@link NoTransition} to
     * avoid creating multiple instances.
     */
    @SuppressWarnings("unchecked")
    public static <R> Transition<R> get() {
        return (Transition<R>) instance;
    }

    /**
     * Returns an implementation of {@link TransitionFactory} that builds
     * instances of {@link NoTransition}.
     * <p/>
     * Uses generics to cast the singleton instance of
     * {@link NoTransitionFactory} to avoid creating multiple instances.
     */
    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> getFactory() {
        return (TransitionFactory<R>) factoryInstance;
    }

    @Override
    public boolean transition(R current, TransitionTarget adapter) {
        // Leaves the target untouched and returns false, meaning no animation ran.
        return false;
    }
}
