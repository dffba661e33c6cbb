/*
 * Turns each NavigationFlow into the matching Directions object and passes it to the attached
 * NavController, one branch per flow case. attach must run before navigate2, because reading the
 * lateinit navController first throws UninitializedPropertyAccessException. navigate2 calls
 * navigate directly, without the action check that navigateIfAvailable makes.
 */
package app.navigation

import androidx.navigation.NavController

/**
 * This class interacts with Navigation Component by receiving [NavigationFlow] instances and using
 * [NavController] to navigate to the next destination
 */
class NavigationHandler {

    /**
     * Replaces any earlier controller, so navigation after a second attach goes to the new one.
     */
    fun attach(navController: NavController) {
        this.navController = navController
    }

    lateinit var navController: NavController

    fun navigate2(navigationFlow: NavigationFlow) {
        // The five object cases match by equality. Each is branch smart-casts navigationFlow, so
        // its fields can be passed straight into the factory by name.
        when (navigationFlow) {
            NavigationFlow.MyNewsFlow -> navController.navigate(Directions.myNewsDirections())
            NavigationFlow.BookmarksFlow -> navController.navigate(Directions.bookmarksDirections())
            NavigationFlow.DiscoverFlow -> navController.navigate(Directions.discoverDirections())
            NavigationFlow.MyAccountFlow -> navController.navigate(Directions.myAccountDirections())
            NavigationFlow.TutorialFlow -> navController.navigate(Directions.tutorialDirections())
            is NavigationFlow.AuthFlow -> {
                navController.navigate(
                    Directions.authDirections(navigationFlow.ssoEventOrigin)
                )
            }
            is NavigationFlow.LoginRegisterFlow -> {
                navController.navigate(Directions.loginRegisterDirections(
                    ssoOrigin = navigationFlow.ssoEventOrigin,
                    googleSignIn = navigationFlow.googleSignIn
                ))
            }
            is NavigationFlow.SingleArticleFlow -> navController.navigate(
                Directions.singleArticleDirections(
                    articleUi = navigationFlow.articleUi,
                    redirectToComments = navigationFlow.redirectToComments,
                    welveRixIndex = navigationFlow.welveRixIndex
                )
            )
            is NavigationFlow.SingleTopicFlow -> navController.navigate(
                Directions.singleTopicDirections(
                    topicKey = navigationFlow.topicKey,
                    activityTitle = navigationFlow.activityTitle
                )
            )
            is NavigationFlow.SubscriptionFlow -> navController.navigate(
                Directions.subscriptionDirections(navigationFlow.subscriptionTrigger)
            )
            is NavigationFlow.SinglePodcastFlow -> navController.navigate(
                Directions.singlePodcastDirections(
                    openedFromCard = navigationFlow.openedFromCard,
                    isMiniPlayerVisible = navigationFlow.isMiniPlayerVisible,
                    mediaDescription = navigationFlow.mediaDescription
                )
            )
        }
    }
}
