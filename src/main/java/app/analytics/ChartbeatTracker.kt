/*
 * Reports screen views and user state to the Chartbeat SDK through its static Tracker. The
 * constructor sets up the tracker with the publication name and article id from the config and
 * clears the app referrer, so an instance should exist before any track call. Article views use
 * their URL as the view id. Topic and bookmarks views use https URLs built on appDomain. Opening a
 * topic clears the section and author metadata left by the last article.
 */
package app.analytics

import analytics.contract.ArticleDetails
import android.content.Context
import android.net.Uri
import com.chartbeat.androidsdk.Tracker
import logging.Logger

class ChartbeatTracker(private val context: Context, config: ArticleDetails, private val appDomain: String) {

    init {
        Logger.log("Initialising Chartbeat")

        Tracker.setupTracker(config.publicationName, config.articleId, context)

        // Sets initial app referrer
        Tracker.setAppReferrer("")
    }

    private fun buildViewIdUri(path: String) =
            Uri.Builder()
                    .scheme("https")
                    .authority(appDomain)
                    .path(path)

    /**
     * appendPath adds the topic key as one encoded segment after /nativeapp/section/, so a key
     * containing a slash still forms a single segment.
     */
    private fun sectionViewId(topicKey: String) =
            buildViewIdUri("/nativeapp/section/").appendPath(topicKey).build().toString()

    private fun bookmarksViewId() =
            buildViewIdUri("/nativeapp/bookmarks").build().toString()

    fun trackArticleOpened(articleUrl: String, articleTitle: String, authors: String, topicKey: String) {
        Logger.log("trackArticleOpened: $articleUrl, $articleTitle, $topicKey, $authors")
        Tracker.trackView(context, articleUrl, articleTitle)
        Tracker.setSections(topicKey)
        Tracker.setAuthors(authors)
    }

    /**
     * Pass the same articleUrl given to trackArticleOpened, because that URL is the view id the
     * SDK tracks.
     */
    fun trackArticleClosed(articleUrl: String) {
        Logger.log("trackArticleClosed: $articleUrl")
        Tracker.userLeftView(articleUrl)
    }

    fun trackBookmarksOpened() {
        Logger.log("trackBookmarksOpened: ${bookmarksViewId()}")

        // Tracks Bookmarks screen on Chartbeat
        Tracker.trackView(context, bookmarksViewId(), "Bookmarks - App")
    }

    fun trackUserAuthentication(authenticated: Boolean) {
        Logger.log("trackUserAuthentication: $authenticated")

        if (authenticated) {
            Tracker.setUserLoggedIn()
        } else {
            Tracker.setUserAnonymous()
        }
    }

    fun trackUserInteraction() {
        Logger.log("trackUserInteraction")
        Tracker.userInteracted()
    }

    fun trackPushNotification(token: String) {
        Logger.log("trackPushNotification: $token")
        Tracker.setPushReferrer(token)
    }

    fun trackTopicOpened(topicKey: String, topicName: String) {
        val viewId = sectionViewId(topicKey)

        Logger.log("trackTopicOpened: $viewId, $topicName")

        // Tracks Topic screen on Chartbeat
        Tracker.trackView(context, viewId, "$topicName - App")

        // Removes any article metadata
        Tracker.setSections("")
        Tracker.setAuthors("")
    }

    companion object
}
