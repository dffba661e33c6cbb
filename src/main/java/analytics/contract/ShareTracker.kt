/*
 * Share-flow analytics, from opening the share sheet through channel choice, cancel, result, error
 * and target. Every argument is a nullable String.
 */
package analytics.contract

interface ShareTracker {
    fun trackShareOpen(title: String?)
    fun trackShareChannel(shareId: String?, shareChannelName: String?)
    fun trackShareCancel(destination: String?)
    fun trackShareResult(result: String?, message: String?)
    fun trackShareError(message: String?)
    fun trackShareTarget(title: String?, shareId: String?)
}
