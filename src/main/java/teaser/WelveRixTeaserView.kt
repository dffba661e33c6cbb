package teaser

/**
 * A [WelveRixTeaserView] sets the summary, body size, image, headline appearance
 * and index number of a teaser.
 */
interface WelveRixTeaserView : app.teaser3.TeaserView {
    /**
     * Sets summary paragraphs; the summary is shown only when [visibility] is 1.
     */
    fun setSummary(visibility: Int, paragraphs: String)

    /**
     * Sets the article body size; a [visibility] of 1 selects the larger size.
     */
    fun setBodySize(visibility: Int)

    /**
     * Visibility 1 loads the url and shows the image; any other value hides it while keeping its
     * space.
     */
    fun setImage(visibility: Int, url: String)

    /**
     * Only visibility 1 changes the headline style; other values leave the current appearance.
     */
    fun setHeadlineAppearance(visibility: Int)

    /**
     * The index is shown as plain decimal text.
     */
    fun setIndexNumber(index: Int)
}
