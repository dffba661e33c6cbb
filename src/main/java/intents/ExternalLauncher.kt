/*
 * Declares actions started from an Activity: opening a URL, an article or settings, or sharing a
 * file Uri.
 */
package intents

import android.app.Activity
import android.net.Uri

interface ExternalLauncher {

    fun launchUrl(activity: Activity, targetUrl: String)
    fun openArticle(activity: Activity, articleId: String)
    fun openSettings(activity: Activity)
    fun shareFile(activity: Activity, fileUri: Uri)
}
