/*
 * Navigates a NavController to a DeepLink by parsing its url into a NavDeepLinkRequest, optionally
 * popping entries above a given destination, by default the graph's start.
 */
package app.navigation

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import deeplink2.DeepLink

private fun DeepLink.toNavDeepLinkRequest() =
    NavDeepLinkRequest.Builder
        .fromUri(Uri.parse(url))
        .build()

fun NavController.navigateToDeepLink(
    deepLinkDestination: DeepLink,
    shouldPopUpTo: Boolean = false,
    popUpToId: Int = graph.startDestinationId
) {
    val builder = NavOptions.Builder()
    if (shouldPopUpTo) {
        // Passing false keeps the popUpToId entry itself on the back stack.
        builder.setPopUpTo(popUpToId, false)
    }
    navigate(
        deepLinkDestination.toNavDeepLinkRequest(),
        builder.build()
    )
}
