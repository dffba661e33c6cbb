package app.navigation

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Pops the back stack to [destinationId] again and again until nothing more is popped.
 *
 * @param destinationId The topmost destination to retain
 * @param inclusive Whether the given destination should also be popped
 * @return The result of the last pop, which is always false
 */
fun NavController.popBackStackAll(@IdRes destinationId: Int, inclusive: Boolean): Boolean {
    // The loop ends on the first call that pops nothing, so the returned value is always false.
    var result = false
    do {
        result = popBackStack(destinationId, inclusive)
    } while (result)
    return result
}

/**
 * This function checks whether the current destination defined in the navigation graph has an action
 * defined with the given [NavDirections]'s actionId, and navigates only then.
 */
fun NavController.navigateIfAvailable(navDirections: NavDirections) {
    // A null currentDestination, for example before a graph is set, skips navigation silently
    // instead of throwing.
    if (currentDestination?.getAction(navDirections.actionId) != null) {
        navigate(navDirections)
    }
}
