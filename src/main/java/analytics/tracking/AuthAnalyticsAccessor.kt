/*
 * Reports sign-in, registration, reset and logout outcomes as named analytics events, and
 * identifies the user to Firebase Analytics, Chartbeat and Crashlytics. The three error methods
 * log one event each, carrying the AuthErrorCode enum name under "error_type". onSignedIn and
 * onSignedOut first run registerSsoUser and then log an event tagged with a short account-type
 * label. registerSsoUser suspends until the installation id flow yields a value, so callers must
 * run in a coroutine and that flow must emit.
 */
package analytics.tracking

import android.os.Bundle
import analytics.bundle.BundleBuilder
import analytics.contract.AccountTracker
import app.analytics.ChartbeatTracker
import app.auth3.AuthErrorCode
import app.auth3.displayName
import com.jaltevio.domain.model.auth.AccountType
import com.jaltevio.domain.model.auth.UserInfo
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import timber.log.Timber

internal class AuthAnalyticsAccessor(
    private val analytics: FirebaseAnalyticsRepository,
    private val chartbeat: ChartbeatTracker,
    private val installationIdFlow: SharedFlow<String>,
) : AccountTracker {

    override fun trackLogin(exceptionType: AuthErrorCode) {
        analytics.logEvent(
            "apps_sso_register_error",
            BundleBuilder().putString("error_type", exceptionType.name).build()
        )
    }


    override suspend fun onSignedIn(userInfo: UserInfo, accountType: AccountType) {
        // Identity is set before the event is logged. Because accountName is evaluated only
        // afterwards, an unmapped account type still registers the user before it throws.
        registerSsoUser(userInfo.userId, userInfo.email, userInfo.displayName())
        analytics.logEvent(
            "apps_sso_sign_in_success",
            BundleBuilder().putString(
                "social_account", accountName(accountType)
            ).build()
        )
    }


    override suspend fun onSignedOut(userInfo: UserInfo, accountType: AccountType) {
        registerSsoUser(userInfo.userId, userInfo.email, userInfo.displayName())
        analytics.logEvent(
            "apps_sso_register_success",
            BundleBuilder().putString(
                "social_account", accountName(accountType)
            ).build()
        )
    }


    override fun trackAccountUpdate(exceptionType: AuthErrorCode) {
        analytics.logEvent(
            "apps_sso_reset_error",
            BundleBuilder().putString("error_type", exceptionType.name).build()
        )
    }


    override fun trackAccountError(exceptionType: AuthErrorCode) {
        analytics.logEvent(
            "apps_sso_sign_in_error",
            BundleBuilder().putString("error_type", exceptionType.name).build()
        )
    }


    override suspend fun registerSsoUser(ssoUserId: String, userEmail: String, userName: String) {
        // first() suspends until the shared flow has a value, either replayed or newly emitted,
        // and then takes only that one.
        val finalUserId = installationIdFlow.first()
        Timber.d("TrackerSso obtained userId: %s", finalUserId)
        // TextUtils.isEmpty is true for both null and "". An empty SSO id therefore counts as not
        // logged in.
        val canBeUpdated = !android.text.TextUtils.isEmpty(ssoUserId)

        // Fall back to the installation id when there is no SSO user id
        val userId = if (canBeUpdated) ssoUserId else finalUserId
        // The logged-in flag mirrors whether an SSO id was present. For example, ssoUserId ""
        // gives setUser(installationId, false).
        analytics.setUser(userId, canBeUpdated)
        chartbeat.trackUserAuthentication(canBeUpdated)

        val crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
        // Crashlytics receives the same id that was given to Firebase Analytics.
        crashlytics.setUserId(userId!!)
    }


    override fun trackLogout() {
        // Logged with an empty bundle, so the event carries no parameters.
        analytics.logEvent("apps_sso_login_reg_login", Bundle.EMPTY)
    }


    override fun clearSession() {
        analytics.logEvent("apps_sso_reset_success", Bundle.EMPTY)
    }

    companion object AccountTypeNames {
        /**
         * Maps each supported account type to its event label; GOOGLE is reported as "gmail". Any
         * other value throws IllegalArgumentException, which propagates out of onSignedIn and
         * onSignedOut.
         */
        private fun accountName(accountType: AccountType) = when (accountType) {
            AccountType.EMAIL -> "email"
            AccountType.GOOGLE -> "gmail"
            AccountType.FACEBOOK -> "facebook"
            AccountType.TWITTER -> "twitter"
            AccountType.APPLE -> "apple"
            else -> throw IllegalArgumentException("Unknown account: $accountType")
        }
    }
}
