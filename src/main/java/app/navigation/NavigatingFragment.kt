package app.navigation

import androidx.activity.addCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

open class NavigatingFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    /**
     * Set once this fragment has moved forward through navigateTo; decides in onDestroyView
     * whether leaving counts as going back.
     */
    private var navigated = false

    /**
     * Navigate to an [action] and set our flag
     * so we don't navigate back through other fragments
     */
    fun navigateTo(action: NavDirections) {
        // The flag is set before navigating, so it stays set even when navigateIfAvailable does
        // not move.
        navigated = true
        findNavController().navigateIfAvailable(action)
    }

    /**
     * If we haven't navigated anywhere through navigateTo, then we've navigated
     * backwards from this fragment and should make sure to skip through all of
     * the ordinary backwards in-app navigation on the way back.
     *
     * Can be overridden to prevent this specific behaviour
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Only a view torn down without forward navigation registers the skip-back callback.
        if (!navigated) {
            requireActivity()
                .onBackPressedDispatcher
                .addCallback(this) {
                    val controller = findNavController()
                    // With a current destination, the whole stack up to and including it is
                    // popped; with none, this falls back to a single pop.
                    controller.currentBackStackEntry?.destination?.id?.let {
                        findNavController().popBackStackAll(
                            controller.currentBackStackEntry?.destination?.id!!,
                            true
                        )
                    } ?: controller.popBackStack()
                }
        }
    }

    /**
     * Lets subclasses or callers change the flag, for example to clear it so the skip-back
     * behaviour applies again.
     */
    fun setNavigated(boolean: Boolean) {
        navigated = boolean
    }
}
