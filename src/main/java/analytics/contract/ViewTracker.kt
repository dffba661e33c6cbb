/*
 * Callbacks for showing, hiding, refreshing and navigating by an optional resource id.
 */
package analytics.contract

interface ViewTracker {
    fun onShow()
    fun onHide()
    fun onNavigate(resId: String?)
    fun onRefresh()
}
