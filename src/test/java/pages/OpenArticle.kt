/*
 * Holds the steps the article tests share. They open an article from the My News feed, mark the
 * network online, find the navigation controller, and search the fragment tree and the view tree.
 * The searches are depth-first, so the first match is the one nearest the top of the layout.
 */
package pages

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.jaltevio.main.ui.main.MainActivity
import com.solrodor.getwestlondon.R
import main.StartedApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** From the start, taps the My News teaser with [headline] and waits for the article's [paragraph]. */
fun StartedApp.openArticle(activity: MainActivity, headline: String, paragraph: String) {
    // Waits until a shown text view under the feed contains the headline.
    idleUntil { activity.findViewById<RecyclerView>(R.id.rvTopicFragment)?.let { findText(it, headline) } != null }
    val feed = activity.findViewById<RecyclerView>(R.id.rvTopicFragment)
    // The synced articles' content workers wait a second on the main looper's clock.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    (0 until feed.childCount).map { feed.getChildAt(it) }.first { findText(it, headline) != null }.performClick()
    idleUntil { findText(activity.window.decorView, paragraph) != null }
}

/** The network reaches the internet, as videos, comments and the error paths of article requests check. */
fun online(activity: Activity) {
    val connectivity = activity.getSystemService(ConnectivityManager::class.java)
    // The capabilities hold only the internet capability and are set for the active network.
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

fun navController(activity: MainActivity): NavController = Navigation.findNavController(activity, R.id.frMainNavHost)

fun fragments(manager: FragmentManager): List<Fragment> =
    manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

fun findText(view: View, text: String): TextView? = when {
    // Matches a substring, and only in text views whose whole chain of parents is visible.
    view is TextView && view.isShown && view.text.toString().contains(text) -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
    else -> null
}

/** The texts of the shown text views under this view, in layout order. */
fun View.texts(): List<String> = when {
    // A shown empty text view adds an empty string.
    this is TextView && isShown -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
