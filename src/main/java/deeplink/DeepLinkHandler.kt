/*
 * Routes an incoming activity intent to a screen inside the app. handleActivityIntent opens an
 * article directly when the intent carries an "articleID" extra, and otherwise hands the intent's
 * data URI to handleUri. handleUri rejects any scheme other than http(s) and any host the
 * DomainChecker does not accept, then picks a target from the path: the subscription flow, an
 * article, privacy or terms content, email verification or password reset under "/auth", or the
 * launcher. Rejections are thrown as IllegalArgumentException, which handleActivityIntent catches
 * and logs. Navigation uses the nav controller of the frMainNavHost view, so the activity must
 * contain it.
 */
package deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.navigation.Navigation.findNavController
import app.launch2.ActivityIntentHandler
import app.navigation.NavigationFlow
import app.navigation.NavigationFlowConsumer
import app.navigation.navigateToDeepLink
import app.res2.R
import analytics.contract.SessionTracker
import app.util4.DomainChecker
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.navigation.model.WebContentType
import deeplink2.DeepLink
import intents.ExternalLauncher
import logging.Logger
import news.util.ArticleUrl
import subscription.SubscriptionRepository

internal class DeepLinkHandler(
    private val navigator: ExternalLauncher,
    private val analyticsRepository: SessionTracker,
    private val domainChecker: DomainChecker,
    private val subscriptionRepository: SubscriptionRepository
) : ActivityIntentHandler {
    /**
     * Returns an empty string when the vtoken parameter is absent, so the verification and reset
     * destinations always receive a non-null token.
     */
    private fun getVToken(uri: Uri): String {
        return uri.getQueryParameter("vtoken") ?: ""
    }

    private fun getVType(uri: Uri): String {
        return uri.getQueryParameter("vtype") ?: ""
    }

    /**
     * The match ignores case, so "HTTPS" passes; a null scheme, as on a relative URI, matches
     * neither and gives false.
     */
    private fun isHttpScheme(scheme: String?): Boolean {
        return "http".equals(scheme, ignoreCase = true) ||
            "https".equals(scheme, ignoreCase = true)
    }

    private fun trackArticleDeepLink(url: String) {
        Logger.v("Track article opened using deep link: %s", url)
        analyticsRepository.startSession(url)
    }

    /**
     * Starts the same analytics session call as trackArticleDeepLink, keyed by the full URL; only
     * the log text differs.
     */
    private fun trackMainScreenDeepLink(url: String) {
        Logger.v("Track main screen opened using deep link: %s", url)
        analyticsRepository.startSession(url)
    }

    override fun handleActivityIntent(activity: Activity, intent: Intent) {
        try {
            // The extra takes precedence: when it is present, the intent's data URI is never
            // looked at.
            if (intent.hasExtra("articleID")) {
                val articleId = intent.getStringExtra("articleID")
                // A null or empty extra is treated as an invalid link and ends up in the catch
                // block below, so nothing opens.
                if (TextUtils.isEmpty(articleId)) {
                    throw IllegalArgumentException("Uri cannot be null")
                }
                val navController = findNavController(activity.findViewById(R.id.frMainNavHost))
                navController.navigateToDeepLink(DeepLink.ExternalArticle(articleId!!))
                // Replacing the activity's intent means later reads of activity.intent no longer
                // see the articleID extra.
                activity.intent = Intent()
            } else {
                val uri = intent.data ?: throw IllegalArgumentException("Uri cannot be null")
                handleUri(activity, uri)
            }
        } catch (e: IllegalArgumentException) {
            // Both the extra and the data URI go into the log, whichever one caused the failure,
            // and either may print as null.
            val articleId = "articleId=" + intent.getStringExtra("articleID")
            val data = "data=" + intent.data
            Logger.e(e, "Invalid URI: $articleId, $data")
        }
    }

    /**
     * Public entry point that throws IllegalArgumentException for an unsupported scheme or host;
     * only callers going through handleActivityIntent have it caught.
     */
    fun handleUri(activity: Activity, uri: Uri) {
        if (!isHttpScheme(uri.scheme)) {
            throw IllegalArgumentException("Unknown schema")
        }
        val host = uri.host
        if (!domainChecker.isAcceptableDomain(host!!)) {
            throw IllegalArgumentException("Unknown host")
        }
        // An exact "premium" segment returns here whether or not the flow is shown, so a user who
        // already has premium access stays on the current screen.
        if (uri.lastPathSegment == "premium") {
            if (!subscriptionRepository.hasPremiumAccess()) {
                (activity as NavigationFlowConsumer).consume(
                    NavigationFlow.SubscriptionFlow(
                        SubscriptionTrigger.AD_FREE
                    )
                )
            }
            return
        }

        val articleUrl = ArticleUrl(
            uri.toString(),
            activity.getString(app.common.R.string.express_domain)
        )

        // The article branch starts the analytics session first and only then navigates.
        if (articleUrl.hasArticleId()) {
            val articleId = articleUrl.articleId
            val url = uri.toString()
            trackArticleDeepLink(url)
            val navController = findNavController(activity.findViewById(R.id.frMainNavHost))
            navController.navigateToDeepLink(DeepLink.ExternalArticle(articleId))
        } else if ("privacy-notice".equals(uri.lastPathSegment, ignoreCase = true)) {
            val navController = findNavController(activity.findViewById(R.id.frMainNavHost))
            navController.navigateToDeepLink(DeepLink.WebContent(WebContentType.PRIVACY_POLICY))
        } else if ("terms-conditions".equals(uri.lastPathSegment, ignoreCase = true)) {
            val navController = findNavController(activity.findViewById(R.id.frMainNavHost))
            navController.navigateToDeepLink(DeepLink.WebContent(WebContentType.TERMS_AND_CONDITIONS))
        } else if ("premium".equals(uri.lastPathSegment, ignoreCase = true)) {
            (activity as NavigationFlowConsumer).consume(
                NavigationFlow.SubscriptionFlow(
                    SubscriptionTrigger.AD_FREE
                )
            )
        } else if (isAuthPath(uri)) {
            // The vtype value picks the destination and vtoken is handed to it; any other vtype
            // opens the full URL through the launcher.
            val vToken = getVToken(uri)
            val vType = getVType(uri)

            if (vType.equals("emailverification", ignoreCase = true)) {
                findNavController(activity.findViewById(R.id.frMainNavHost)).navigateToDeepLink(
                    DeepLink.EmailVerification(vToken)
                )
            } else if (vType.equals("reset", ignoreCase = true)) {
                findNavController(activity.findViewById(R.id.frMainNavHost)).navigateToDeepLink(
                    DeepLink.UpdatePassword(vToken)
                )
            } else {
                navigator.launchUrl(activity, uri.toString())
            }
        } else {
            // Any accepted link that matches no case above starts a session and then asks the
            // launcher to open settings.
            val url = uri.toString()
            trackMainScreenDeepLink(url)
            navigator.openSettings(activity)
        }
    }

    /**
     * Requires the path to equal "/auth" exactly, so "/auth/" or "/auth/verify" fall through to
     * the default case.
     */
    private fun isAuthPath(uri: Uri): Boolean {
        return "/auth" == uri.path
    }
}
