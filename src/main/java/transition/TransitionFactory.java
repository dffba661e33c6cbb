package transition;

import load.DataSource;

/**
 * Builds instances of {@link Transition}s.
 *
 * @param <R> The type of resource that will be animated in.
 */
public interface TransitionFactory<R> {

    /**
     * Builds a {@link Transition} for the given {@link DataSource}.
     *
     * @param dataSource The source that the resource is coming from.
     */
    Transition<R> build(DataSource dataSource, boolean isMemoryCacheable);
}
