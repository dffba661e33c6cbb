/*
 * Turns a topic's articles into the ordered feed items of a teaser grid. createTeasers reads its
 * settings from FlavorConfig, and buildTeaserList picks a styles spec by column count.
 * createTeaserItems then repeats that spec over the articles and maps each style to an article,
 * placeholder, separator or special item.
 */
package app.feed.item

import com.jaltevio.domain.model.ArticleUi
import app.config.FlavorConfig
import app.info.DeviceLayout

// Repeats the styles endlessly and takes the first [count] of them
private fun takeTeaserStyles(styles: List<TeaserStyle>, count: Int): MutableList<TeaserStyle> =
    generateSequence { styles }
        .flatten()
        .take(count)
        .toMutableList()

private fun buildTeaserList(
    articleUis: List<ArticleUi>,
    isFirstTopic: Boolean,
    spanCount: Int,
    spanSizeSmallTeaser: Int,
    deviceConfig: DeviceLayout,
    hasWelveRix: Boolean,
    popularTagTeaser: FeedItem2.PopularTags,
    popularTagsPosition: Int,
    isSubscriptionEnabled: Boolean,
    isSubscriptionActive: Boolean,
    isPuzzleTopic: Boolean
): List<FeedItem2> {
    // This is the number of small-teaser columns. For example, spanCount 6 and spanSizeSmall 2
    // give 3, which picks mixedSpec unless the device is in landscape. Outside landscape, any
    // count other than 2, 3 or 4 makes createStylesSpec throw.
    val totalNumOfColumns: Int = spanCount / spanSizeSmallTeaser
    return articleUis
        .createTeaserItems(
            isFirstTopic,
            TeaserStyle.TeaserStyleHelper.createStylesSpec(
                totalNumOfColumns,
                deviceConfig,
                isSubscriptionEnabled,
                isSubscriptionActive,
                isPuzzleTopic
            ),
            hasWelveRix,
            popularTagTeaser,
            popularTagsPosition,
            isSubscriptionActive
        )
}

/**
 * The digest item is requested only for the first topic, and only when dark theme is available.
 * Subscription enabling is read from isNotificationsEnabled.
 */
fun List<ArticleUi>.createTeasers(
    isFirstTopic: Boolean,
    flavorConfig: FlavorConfig,
    deviceConfig: DeviceLayout,
    popularTagTeaser: FeedItem2.PopularTags,
    isSubscriptionActive: Boolean,
    isPuzzleTopic: Boolean
): List<FeedItem2> =
    buildTeaserList(
        articleUis = this,
        isFirstTopic = isFirstTopic,
        spanCount = flavorConfig.teaserListConfig.spanCount,
        spanSizeSmallTeaser = flavorConfig.teaserListConfig.spanSizeSmall,
        deviceConfig = deviceConfig,
        hasWelveRix = flavorConfig.isDarkThemeAvailable && isFirstTopic,
        popularTagTeaser = popularTagTeaser,
        popularTagsPosition = flavorConfig.teaserListConfig.popularTagsPosition,
        isSubscriptionEnabled = flavorConfig.isNotificationsEnabled,
        isSubscriptionActive = isSubscriptionActive,
        isPuzzleTopic = isPuzzleTopic
    )

fun List<ArticleUi>.createTeaserItems(
    isFirstTopic: Boolean,
    teaserStylesSpec: TeaserStylesSpec,
    hasWelveRix: Boolean,
    popularTagTeaser: FeedItem2.PopularTags,
    popularTagsPosition: Int,
    isSubscriptionActive: Boolean
): List<FeedItem2> {
    // This return comes before indices.last, which would throw on an empty list. Empty input gets
    // no trailing separator.
    if (isEmpty()) return emptyList()

    val styles = teaserStylesSpec.styles
    val placeHolders = styles.count { it == TeaserStyle.ADVERT_PLACEHOLDER }
    // This is the number of whole passes through the article styles. The spec needs at least one
    // style other than ADVERT_PLACEHOLDER, or this divides by zero.
    val populations = (size + 1) / (styles.size - placeHolders)

    // The count is the number of articles plus room for every placeholder over populations + 1
    // passes. Example: shortSpec with 10 articles gives populations 11 / 4 = 2 and a count of 10 +
    // 1 * 3 = 13 styles.
    val teaserStyles = takeTeaserStyles(
        styles,
        indices.last + 1 + (placeHolders * (populations + 1))
    )

    if (hasWelveRix) teaserStyles.add(0, TeaserStyle.NEWS_DIGEST)

    // The spec's lead style goes first, after the digest when present, and it takes article 0.
    teaserStyles.add(if (hasWelveRix) 1 else 0, teaserStylesSpec.style)

    if (!popularTagTeaser.isIncomplete && popularTagsPosition < size) {
        teaserStyles.add(popularTagsPosition, TeaserStyle.POPULAR_TAGS)
    }

    // Adverts and popular tags take a position without using up an article
    var offset = 0
    val styledSets = teaserStyles
        .mapIndexed { position, style ->
            when (style) {
                TeaserStyle.NEWS_DIGEST -> {
                    FeedItem2.WelveRix(isSubscriptionActive)
                }
                TeaserStyle.MPU_ADVERT -> {
                    // Specs must carry ADVERT_PLACEHOLDER instead; a raw MPU_ADVERT fails the
                    // whole build.
                    throw IllegalArgumentException("Please use ADVERT_PLACEHOLDER in the TeaserStyles spec.")
                }
                TeaserStyle.ADVERT_PLACEHOLDER -> {
                    offset++
                    FeedItem2.Placeholder
                }
                TeaserStyle.EMPTY_SPACE -> {
                    FeedItem2.Separator
                }
                TeaserStyle.POPULAR_TAGS -> {
                    offset++
                    popularTagTeaser
                }
                else -> {
                    // The digest always sits at position 0, so it is subtracted as a fixed 1
                    // rather than counted in offset. In the example, the placeholder at position 3
                    // makes position 4 show article 3.
                    val articleIndex = position - offset - if (hasWelveRix) 1 else 0
                    if (articleIndex in 0 until size) {
                        FeedItem2.Article(
                            this[articleIndex],
                            isFirstTopic,
                            style.ordinal,
                            isSubscriptionActive = isSubscriptionActive
                        )
                    } else {
                        // Styles left over after the last article become separators; in the
                        // example, position 12 maps to index 10.
                        FeedItem2.Separator
                    }
                }
            }
        }
        .toMutableList()

    // Items after the last article, such as positions 12 and 13 in the example, are trimmed, and
    // the list then ends with exactly one Separator.
    return styledSets
        .dropLastWhile { it !is FeedItem2.Article }
        .toMutableList()
        .apply { add(FeedItem2.Separator) }
        .toList()
}
