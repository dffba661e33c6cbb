/*
 * Callbacks for load completion, a possibly null count, or an empty result.
 */
package analytics.contract

interface ItemCountListener {

    fun onLoaded()

    fun onCount(count: Long?)

    fun onEmpty()
}
