package teaser.adapter

interface TeaserAdapterHelperDelegate {
    val isLandscape: Boolean
    // Span size for large items
    val largeSpan: Int
    val isTapTagEnabled: Boolean
    val smallSpan: Int
    val columnCount: Int
    val isTablet: Boolean
    // When true on phones, items take the small span
    val enabledCheck: () -> Boolean
    /**
     * Turns an epoch timestamp into display text for teasers.
     */
    val timestampFormatter: (Long) -> String
    // Max span size
    val maxColumnCount: Int
}
