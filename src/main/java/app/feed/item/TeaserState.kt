package app.feed.item

/**
 * Default teaser states that may be used by teasers
 */
sealed class TeaserState {
    /**
     * Each state is a singleton object, so states can be compared by identity.
     */
    object EmptyState: TeaserState()

    object ErrorState: TeaserState()

    object LoadingState: TeaserState()

    object ContentState: TeaserState()
}
