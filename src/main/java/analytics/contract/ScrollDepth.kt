/*
 * Fixed scroll thresholds, each carrying its percentage. The steps jump from 25 to 75 with nothing
 * in between.
 */
package analytics.contract

enum class ScrollDepth(
    val percent: Int,
) {
    SCROLL_NONE(0),
    SCROLL_10_PERCENT(10),
    SCROLL_25_PERCENT(25),
    SCROLL_75_PERCENT(75),
    SCROLL_90_PERCENT(90),
    SCROLL_100_PERCENT(100),
}
