package app.feed.item

import com.jaltevio.domain.model.ArticleUi
import app.feed.image.ImageRatioResolver
import app.feed.image.TeaserImage
import app.info.DeviceLayout
import logging.Logger

/**
 * Indicates which styles a teaser can be rendered in, where the [ordinal] must ALWAYS map to a recyclerview view type
 */
enum class TeaserStyle {
    /** An MPU advert **/
    MPU_ADVERT,

    /** An advert place holder **/
    ADVERT_PLACEHOLDER,

    /** An empty space **/
    EMPTY_SPACE,

    /** The news digest view **/
    NEWS_DIGEST,

    // CAUTION: The ordinals of the above must never change as the adapter layout Id is driven by the ordinal value

    /** The large puzzle teaser type**/
    TEASER_PUZZLE_LARGE,

    /** The small puzzle teaser type**/
    TEASER_PUZZLE_SMALL,

    /** The popular tags view **/
    POPULAR_TAGS,

    /** The default large teaser type**/
    TEASER_TYPE_LARGE,

    /** The default small teaser type**/
    TEASER_TYPE_SMALL,

    /** The small opinion teaser type*/
    TEASER_OPINION_SMALL,

    /** The large opinion teaser type*/
    TEASER_OPINION_LARGE,

    /** Horizontal teaser type small */
    HORIZ_TEASER_SMALL,

    /** Horizontal opinion teaser type small */
    HORIZ_TEASER_OPINION_SMALL,

    /** The popular tags teaser type**/
    TEASER_POPULAR_TAG,

    /** The popular tags small teaser type**/
    TEASER_POPULAR_TAG_SMALL;

    /**
     * Gets the styles spec for the appropriate columns
     */
    companion object TeaserStyleHelper {

        /**
         * Turns all large teaser styles into small ones
         */
        private fun makeAllSmall(stylesSpec: TeaserStylesSpec): TeaserStylesSpec =
            TeaserStylesSpec(
                style = TEASER_TYPE_SMALL,
                styles = stylesSpec.styles.map { style ->
                    when (style) {
                        // Only TEASER_TYPE_LARGE is shrunk. Other large styles such as
                        // TEASER_OPINION_LARGE are kept.
                        TEASER_TYPE_LARGE -> TEASER_TYPE_SMALL
                        else -> style
                    }
                }
            )

        /**
         * Removes the advert placeholders if the subscription is enabled and active
         */
        private fun applySubscription(
            isSubscriptionEnabled: Boolean,
            isSubscriptionActive: Boolean,
            stylesSpec: TeaserStylesSpec
        ): TeaserStylesSpec {
            // The advert placeholders are only dropped when both flags are true.
            return when (isSubscriptionEnabled && isSubscriptionActive) {
                false -> stylesSpec
                true -> TeaserStylesSpec(
                    style = stylesSpec.style,
                    styles = stylesSpec.styles.filterNot { style ->
                        style == TeaserStyle.ADVERT_PLACEHOLDER
                    }
                )
            }
        }

        /**
         * Defines the column styles used in landscape mode
         */
        val compactSpec: TeaserStylesSpec =
            TeaserStylesSpec(
                style = TEASER_TYPE_SMALL,
                styles = listOf(
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    ADVERT_PLACEHOLDER,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL
                )
            )

        /**
         * Defines the styles used for puzzle topics
         */
        val shortSpec: TeaserStylesSpec =
            TeaserStylesSpec(
                style = TEASER_TYPE_LARGE,
                styles = listOf(
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    ADVERT_PLACEHOLDER,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL
                )
            )

        /**
         * Defines the column styles for a 1x2 teaser grid
         */
        val defaultSpec: TeaserStylesSpec =
            TeaserStylesSpec(
                style = TEASER_TYPE_LARGE,
                styles = listOf(
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_LARGE,
                    ADVERT_PLACEHOLDER,
                    TEASER_TYPE_LARGE,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    ADVERT_PLACEHOLDER,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_LARGE,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    ADVERT_PLACEHOLDER,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_LARGE,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL
                )
            )

        /**
         * Defines the column styles for a 1x3 teaser grid
         */
        val mixedSpec: TeaserStylesSpec =
            TeaserStylesSpec(
                style = TEASER_TYPE_LARGE,
                styles = listOf(
                    TEASER_TYPE_LARGE,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    ADVERT_PLACEHOLDER,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    ADVERT_PLACEHOLDER,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_SMALL,
                    TEASER_TYPE_LARGE
                )
            )

        /**
         * Defines the column styles for a 1x4 teaser grid
         */
        val extendedSpec = TeaserStylesSpec(
            style = TEASER_TYPE_LARGE,
            styles = listOf(
                TEASER_TYPE_LARGE,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                ADVERT_PLACEHOLDER,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                ADVERT_PLACEHOLDER,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_SMALL,
                TEASER_TYPE_LARGE
            )
        )

        /**
         * The array is cached once, so styleForOrdinal does not build a new array on each call.
         */
        private val allStyles: Array<TeaserStyle> = values()

        /**
         * Creates the teaser styles determined by the total number of columns used by the teasers
         */
        fun createStylesSpec(
            columnCount: Int,
            deviceConfig: DeviceLayout,
            isSubscriptionEnabled: Boolean,
            isSubscriptionActive: Boolean,
            isPuzzleTopic: Boolean
        ): TeaserStylesSpec {
            // An unsupported column count throws, but not in landscape, where compactSpec is used
            // whatever the count.
            return applySubscription(
                isSubscriptionEnabled,
                isSubscriptionActive,
                stylesSpec = when {
                    // Landscape takes priority over the column count.
                    deviceConfig.isLandscapeMode -> compactSpec
                    else -> when (columnCount) {
                        2 -> applySubscription(isSubscriptionEnabled, isSubscriptionActive, defaultSpec)
                        3 -> applySubscription(isSubscriptionEnabled, isSubscriptionActive, mixedSpec)
                        4 -> applySubscription(isSubscriptionEnabled, isSubscriptionActive, extendedSpec)
                        else -> throw IllegalArgumentException("Unsupported num of columns")
                    }
                }.let {
                    // For puzzle topics, portrait uses shortSpec as it is and landscape uses
                    // shortSpec shrunk. Any other layout shrinks the spec chosen above, so the
                    // result discards the column-based choice except in that last case.
                    if (isPuzzleTopic) {
                        when {
                            // shortSpec here is the unfiltered list, so its placeholder stays
                            // unless the outer applySubscription removes it.
                            deviceConfig.isPortraitMode -> shortSpec
                            deviceConfig.isLandscapeMode -> makeAllSmall(shortSpec)
                            else -> makeAllSmall(it)
                        }
                    } else {
                        it
                    }
                }
            )
        }

        /**
         * Creates the default sizes for the different view types in the recycler view.
         */
        val defaultTeaserSizes: List<RecycledViewPoolConfig>
            get() = listOf(
                RecycledViewPoolConfig(TEASER_TYPE_LARGE, 15),
                RecycledViewPoolConfig(TEASER_TYPE_SMALL, 15)
            )

        /**
         * Gets the [TeaserStyle] for an ordinal
         */
        fun styleForOrdinal(ordinal: Int): TeaserStyle = allStyles[ordinal]

        /**
         * Gets an image url representing a feed article for the given view type
         */
        fun ArticleUi.getImageUrl(viewType: Int): String {
            // viewType must be a TeaserStyle ordinal. An out-of-range value throws
            // ArrayIndexOutOfBoundsException.
            return when (val style = styleForOrdinal(viewType)) {
                TeaserStyle.TEASER_TYPE_LARGE,
                TEASER_OPINION_LARGE,
                TEASER_PUZZLE_LARGE -> largeImageUrl ?: ""

                TeaserStyle.TEASER_TYPE_SMALL,
                TEASER_OPINION_SMALL,
                HORIZ_TEASER_SMALL,
                HORIZ_TEASER_OPINION_SMALL,
                TEASER_PUZZLE_SMALL,
                TEASER_POPULAR_TAG,
                TEASER_POPULAR_TAG_SMALL -> smallImageUrl ?: ""

                else -> {
                    // Styles that render no image are logged and get an empty URL instead of
                    // failing.
                    Logger.log("This teaser does not render images: $style")
                    ""
                }
            }
        }

        /**
         * Uses the same large and small grouping as getImageUrl, returning null for styles that
         * render no image.
         */
        fun ImageRatioResolver.getTeaserImage(viewType: Int): TeaserImage? {
            return when (val style = styleForOrdinal(viewType)) {
                TeaserStyle.TEASER_TYPE_LARGE,
                TEASER_OPINION_LARGE,
                TEASER_PUZZLE_LARGE -> large

                TeaserStyle.TEASER_TYPE_SMALL,
                TEASER_OPINION_SMALL,
                HORIZ_TEASER_SMALL,
                HORIZ_TEASER_OPINION_SMALL,
                TEASER_PUZZLE_SMALL,
                TEASER_POPULAR_TAG,
                TEASER_POPULAR_TAG_SMALL -> small

                else -> {
                    Logger.log("This teaser does not render images: $style")
                    null
                }
            }
        }

        /**
         * Returns the appropriate horizontal teaser style for phones and tablets
         */
        fun horizontalTeaserStyle(isTablet: Boolean, isLandscape: Boolean): TeaserStyle =
            when (isTablet || isLandscape) {
                false -> HORIZ_TEASER_SMALL
                true -> TEASER_TYPE_SMALL
            }

        /**
         * Returns the appropriate popular tags style for phones and tablets
         */
        fun popularTagStyle(isTablet: Boolean, isLandscape: Boolean): TeaserStyle =
            when (isTablet || isLandscape) {
                false -> TEASER_POPULAR_TAG
                true -> TEASER_POPULAR_TAG_SMALL
            }
    }
}
