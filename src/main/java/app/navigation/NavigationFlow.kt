/*
 * Lists every navigation request the app can make as one closed set of cases, which
 * NavigationHandler maps one to one onto Directions factories. Destinations without arguments are
 * singleton objects, matched by equality; each data class carries exactly the values its matching
 * factory needs.
 */
package app.navigation

import android.support.v4.media.MediaDescriptionCompat
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.util.SubscriptionTrigger

sealed class NavigationFlow {
    object MyNewsFlow: NavigationFlow()
    object BookmarksFlow: NavigationFlow()
    object DiscoverFlow: NavigationFlow()
    object MyAccountFlow: NavigationFlow()
    object TutorialFlow: NavigationFlow()
    data class SubscriptionFlow(val subscriptionTrigger: SubscriptionTrigger) : NavigationFlow()
    data class AuthFlow(val ssoEventOrigin: SsoEventOrigin) : NavigationFlow()
    data class SinglePodcastFlow(
        val openedFromCard: Boolean,
        val isMiniPlayerVisible: Boolean,
        val mediaDescription: MediaDescriptionCompat?
    ) : NavigationFlow()
    data class SingleArticleFlow(
        val articleUi: ArticleUi,
        val redirectToComments: Boolean,
        val welveRixIndex: Int
    ) : NavigationFlow()

    data class SingleTopicFlow(
        val topicKey: String,
        val activityTitle: String
    ) : NavigationFlow()

    data class LoginRegisterFlow(
        val ssoEventOrigin: SsoEventOrigin,
        val googleSignIn: Boolean
    ) : NavigationFlow()
}
