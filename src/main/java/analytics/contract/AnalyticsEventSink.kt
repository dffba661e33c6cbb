/*
 * Declares a generic analytics sink. Every argument is a nullable String except trackCount's Int,
 * so any implementation has to accept null for each string it receives.
 */
package analytics.contract

interface AnalyticsEventSink {
    fun trackProperty(
        variable: String?,
        data: String?,
    )

    fun trackEvent(
        category: String?,
        action: String?,
    )

    fun trackCount(countGroup: Int)

    fun trackSearchTerm(search: String?)

    fun trackScreen(
        name: String?,
        pageReference: String?,
    )

    fun trackTagName(tagName: String?)

    fun trackAction(
        element: String?,
        location: String?,
    )

    fun trackPage(url: String?)

    fun trackError(source: String?)

    fun trackSource(source: String?)
}
