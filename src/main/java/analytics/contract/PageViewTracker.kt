/*
 * Page-level analytics. All arguments are nullable strings except trackPageError's description,
 * which is required.
 */
package analytics.contract

interface PageViewTracker {
    fun trackPageOpen(pageRef: String?)

    fun trackPageClose(pageRef: String?)

    fun trackPageTitle(title: String?)

    fun trackPageReferrer(referrer: String?)

    fun trackPageResume()

    fun trackPageError(description: String)

    fun trackPageExit()
}
