/*
 * Every request becomes an activity start: links go to ExternalLinkActivity, while articles,
 * settings and files reuse one app intent that differs only by action, extra or data.
 */
package intents

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.jaltevio.main.ui.external.ExternalLinkActivity

/**
 * Starts the app's launcher activity for in-app links and articles, and the in-app browser for other links.
 */
class ExternalIntentLauncher : ExternalLauncher {

    override fun launchUrl(activity: Activity, targetUrl: String) {
        activity.startActivity(ExternalLinkActivity.createIntent(targetUrl, activity))
    }

    override fun openArticle(activity: Activity, articleId: String) {
        // The id travels in the "articleID" extra, with ACTION_VIEW set on the app intent.
        activity.startActivity(appIntent(activity).setAction(Intent.ACTION_VIEW).putExtra("articleID", articleId))
    }

    override fun openSettings(activity: Activity) {
        activity.startActivity(appIntent(activity))
    }

    override fun shareFile(activity: Activity, fileUri: Uri) {
        activity.startActivity(appIntent(activity).setAction(Intent.ACTION_VIEW).setData(fileUri))
    }

    /**
     * Falls back to an empty intent when the package has no launch entry, and pins the package
     * either way. CLEAR_TOP with SINGLE_TOP brings a running instance forward instead of stacking
     * a new one.
     */
    private fun appIntent(activity: Activity): Intent =
        (activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: Intent())
            .setPackage(activity.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
}
