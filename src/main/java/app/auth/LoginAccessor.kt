/*
 * Keeps two streams: sessionFlow replays the latest user result to new collectors and is seeded
 * from the store at construction, while ssoStates carries login, refresh, logout and expiry events
 * without replay. refreshSession reads the refresh token, exchanges it through the API, stores the
 * new tokens and fetches the profile; any failure along the way ends in onSessionExpired.
 * clearSession is the shared reset behind signOut and onSessionExpired. It clears the access token
 * and the stored user, then re-emits what the store now holds.
 */
package app.auth

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.auth2.AuthErrorMapper
import app.auth2.UserInfoMapper2
import app.auth3.ConsentForms
import app.auth3.SsoConfig
import app.auth3.SsoState
import app.storage.NoticeStorage
import auth.SessionManager2
import auth.UserSessionStore
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.auth.model.ProxyNewsApiBody
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.resource.LoginUtil
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.userprofile.LoginRadiusUltimateUserProfile
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.f0_2
import kotlinx.coroutines.flow.f_2
import result.Err
import result.Ok
import result.Result
import result.getOrNull

/**
 * The session: access token in the SDK's LoginUtil, refresh token in the DataStore, user in the
 * UserSessionStore; session changes go out as results and as SsoState events.
 */
class LoginAccessor @Inject constructor(
    private val userSessionStore: UserSessionStore,
    private val loginUtil: LoginUtil,
    private val refreshTokenStore: DataStore<Preferences>,
    private val authenticationApi: AuthenticationAPI,
    private val loginRadiusApi: LoginRadiusApi,
    private val ssoConfig: SsoConfig,
    private val errorMapper: AuthErrorMapper,
    private val noticeStorage: NoticeStorage,
) : SessionManager2 {

    /**
     * With replay 1, a late collector gets the current result at once; the extra buffer lets the
     * non-suspending tryEmit calls succeed unless collectors fall more than eight values behind.
     */
    private val sessionFlow = MutableSharedFlow<Result<UserInfo, Throwable>>(replay = 1, extraBufferCapacity = 8)
    /**
     * With no replay, events emitted while nothing is collecting are dropped, so only collectors
     * that are already active see a login or an expiry.
     */
    private val ssoStates = MutableSharedFlow<SsoState?>(extraBufferCapacity = 8)
    /**
     * True only while refreshSession is past its token check; the finally block resets it.
     */
    private var refreshing = false
    /**
     * Set by handleSsoResult on success and on failure alike, and read only through getSsoOrigin.
     */
    private var ssoOrigin: SsoEventOrigin? = null

    init {
        // Seeds the replay slot so that the first collector of getSessionFlow gets the stored user
        // without waiting.
        sessionFlow.tryEmit(userSessionStore.getUserResult())
    }

    override suspend fun getSessionFlow(): f0_2<Result<UserInfo, Throwable>> = sessionFlow

    override suspend fun observeSession(): f_2<SsoState?> = ssoStates

    override suspend fun applyUserResult(userInfoResult: Result<UserInfo, Throwable>) {
        // Only an Ok result updates the store, but an Err is emitted too, so collectors see the
        // failure while the stored user stays the same.
        if (userInfoResult is Ok) userSessionStore.updateUser(userInfoResult.value)
        sessionFlow.emit(userInfoResult)
    }

    override suspend fun storeTokens(accessToken: String, refreshToken: String) {
        loginUtil.setAccessToken(accessToken)
        // The refresh token lives in the DataStore under refresh_token; the access token lives
        // only in LoginUtil.
        refreshTokenStore.edit { it[REFRESH_TOKEN] = refreshToken }
    }

    override suspend fun refreshSession() {
        // With no stored refresh token, the session expires at once without a network call, and
        // refreshing never becomes true.
        val refreshToken = refreshTokenStore.data.first()[REFRESH_TOKEN] ?: return onSessionExpired()
        refreshing = true
        try {
            val tokens = loginRadiusApi.refreshAccessToken(
                ProxyNewsApiBody.baseUrl, ProxyNewsApiBody.refreshAccessToken(refreshToken), ssoConfig.newsApiKey
            )
            // When the response omits a new refresh token, the old one is stored again; for
            // example, a null refreshToken keeps the current value.
            storeTokens(tokens.accessToken, tokens.refreshToken ?: refreshToken)
            // The profile is fetched with the new access token, which has already been stored.
            when (val user = fetchUser(tokens.accessToken)) {
                is Ok -> {
                    updateSessionUser(user.value)
                    ssoStates.emit(SsoState.createRefreshed(user.value))
                }
                is Err -> onSessionExpired()
            }
        } catch (e: Exception) {
            // Any exception from the API call, the token storage or the fetch expires the session
            // the same way as a failed fetch.
            onSessionExpired()
        } finally {
            refreshing = false
        }
    }

    override suspend fun saveUser(userInfo: UserInfo) {
        // The user is saved to the store before it is emitted, so a collector reading the store
        // sees the same user.
        userSessionStore.saveUser(userInfo)
        sessionFlow.emit(Ok(userInfo))
    }

    override suspend fun handleSsoResult(result: Result<UserInfo, Throwable>, ssoOrigin: SsoEventOrigin) {
        // The origin is recorded before the branch, so a failed login also replaces the previous
        // origin.
        this.ssoOrigin = ssoOrigin
        when (result) {
            is Ok -> {
                saveUser(result.value)
                // Only a success emits an SsoState; a failure goes to sessionFlow alone, after the
                // store has been left as it was.
                ssoStates.emit(SsoState.createLoggedIn(result.value, ssoOrigin))
            }
            is Err -> sessionFlow.emit(result)
        }
    }

    /**
     * Bridges the SDK callback into a suspending call; both callbacks resume with a Result, so a
     * failure comes back as an Err rather than being thrown.
     */
    override suspend fun fetchUser(token: String): Result<UserInfo, Throwable> = suspendCoroutine { cont ->
        val params = QueryParams()
        params.setAccess_token(token)
        authenticationApi.readAllUserProfile(params, object : AsyncHandler<LoginRadiusUltimateUserProfile> {
            override fun onSuccess(data: LoginRadiusUltimateUserProfile) {
                // The SDK profile is mapped together with the configured publication name.
                cont.resume(Ok(UserInfoMapper2.toUserInfo(data, ssoConfig.publicationName)))
            }

            override fun onFailure(error: Throwable, errorcode: String) {
                // The SDK error code is not used; only the mapped throwable reaches the caller.
                cont.resume(Err(errorMapper.mapToAuthException(error)))
            }
        })
    }

    override suspend fun updateSessionUser(userInfo: UserInfo) {
        // Uses the store's updateUser, where saveUser calls saveUser; both then emit the user as
        // Ok.
        userSessionStore.updateUser(userInfo)
        sessionFlow.emit(Ok(userInfo))
    }

    /**
     * No consent configuration is held locally, so registration sends none.
     */
    override suspend fun fetchAccountType(): Result<ConsentForms, Throwable> =
        Ok(ConsentForms(emptyList(), emptyList()))

    override suspend fun signOut() {
        // The user is read before clearSession empties the store, so the logout event can name
        // them.
        val user = getUserResult().getOrNull()
        clearSession()
        // The refresh token is removed only on sign-out; clearSession and expiry leave it stored.
        refreshTokenStore.edit { it.remove(REFRESH_TOKEN) }
        // With no stored user, signing out emits no SsoState.
        if (user != null) ssoStates.emit(SsoState.createLoggedOut(user))
    }

    override fun getUserResult(): Result<UserInfo, Throwable> = userSessionStore.getUserResult()

    override suspend fun validateToken(accessToken: String): Result<UserInfo, Throwable> = fetchUser(accessToken)

    /**
     * True only when the stored result is Ok and the user's state is true; an Err or a null state
     * counts as logged out.
     */
    override fun isLoggedIn(): Boolean = getUserResult().getOrNull()?.state == true

    override fun isRefreshing(): Boolean = refreshing

    /**
     * A missing access token is returned as an empty string.
     */
    override fun getToken(): String = loginUtil.getAccessToken().orEmpty()

    override fun onSessionExpired() {
        // The user is read before clearing; it can be null, and the expiry event is still emitted
        // with a null user.
        val user = getUserResult().getOrNull()
        clearSession()
        // tryEmit is used because this function does not suspend; with no collector the event is
        // dropped.
        ssoStates.tryEmit(SsoState.createSessionExpired(user))
    }

    override fun clearSession() {
        loginUtil.setAccessToken(null)
        userSessionStore.clear()
        // After clear, the store's current result is emitted, so collectors learn that the session
        // was emptied.
        sessionFlow.tryEmit(userSessionStore.getUserResult())
    }

    /**
     * Gives the simple class name of the last origin, so an origin of class Bookmarks gives
     * Bookmarks, and null when none has been set.
     */
    override fun getSsoOrigin(): String? = ssoOrigin?.javaClass?.simpleName

    /**
     * Returns whatever consumeMessage gives when a message is held, and null otherwise.
     */
    override fun getPendingSsoNotice(): String? =
        if (noticeStorage.hasMessage()) noticeStorage.consumeMessage() else null

    override fun clearPendingSsoNotice() {
        if (noticeStorage.hasMessage()) noticeStorage.consumeMessage()
    }

    private companion object {
        /**
         * The DataStore key that refreshSession reads, storeTokens writes and signOut removes.
         */
        val REFRESH_TOKEN = stringPreferencesKey("refresh_token")
    }
}
