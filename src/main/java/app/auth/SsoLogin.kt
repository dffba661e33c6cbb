/*
 * Implements LoginService on the LoginRadius Android SDK. login2 turns the SDK's callback-based
 * email/password login into a suspend call. It maps the returned profile by publication name and
 * wraps both tokens into the app's LoginData. setSessionListener only starts native or web social
 * sign-in on the context, which must be an Activity.
 */
package app.auth

import android.app.Activity
import android.content.Context
import app.auth2.AuthErrorMapper
import app.auth2.UserInfoMapper2
import app.auth3.LoginData
import app.auth3.SsoConfig
import app.auth3.SsoProvider
import auth.AccessToken
import auth.LoginService
import auth.RefreshToken
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.handler.AsyncHandler
import com.loginradius.androidsdk.helper.LoginRadiusSDK
import com.loginradius.androidsdk.resource.QueryParams
import com.jaltevio.domain.model.auth.LoginParams
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import result.Err
import result.Ok
import result.Result

/**
 * Logs in with email/password or a social network through LoginRadius.
 */
class SsoLogin(
    private val nativeLogin: LoginRadiusSDK.NativeLogin,
    private val webLogin: LoginRadiusSDK.WebLogin,
    private val context: Context,
    private val errorMapper: AuthErrorMapper,
    private val ssoConfig: SsoConfig
): LoginService {

    override suspend fun login2(loginParams: LoginParams): Result<LoginData, Throwable> {
        // Each handler callback resumes the coroutine once; if the SDK never calls back, the
        // caller stays suspended, as there is no timeout here.
        return suspendCoroutine { cont ->
            val api = AuthenticationAPI()

            val queryParams = QueryParams()
            queryParams.email = loginParams.email
            queryParams.password = loginParams.password

            // The SDK's own LoginData is written fully qualified because app.auth3.LoginData,
            // imported above, is the type built in onSuccess.
            api.login(context, queryParams, object : AsyncHandler<com.loginradius.androidsdk.response.login.LoginData> {
                override fun onSuccess(data: com.loginradius.androidsdk.response.login.LoginData) {
                    val userInfo = UserInfoMapper2.toUserInfo(
                        data.profile,
                        ssoConfig.publicationName
                    )
                    cont.resume(
                        Ok(
                            LoginData(
                                accessToken= AccessToken(data.accessToken),
                                refreshToken = RefreshToken(data.refreshToken),
                                userInfo = userInfo
                            )
                        )
                    )
                }

                // Only the Throwable is mapped through errorMapper, so callers receive the mapped
                // exception inside Err rather than having it thrown.
                override fun onFailure(error: Throwable, errorcode: String) {
                    cont.resume(Err(errorMapper.mapToAuthException(error)))
                }
            })
        }
    }

    /**
     * Nothing is returned here: the method only starts the sign-in flow, passing request code 200
     * to each start call.
     */
    override fun setSessionListener(socialNetwork: SsoProvider) {
        when (socialNetwork) {
            SsoProvider.GOOGLE -> {
                nativeLogin.setSocialAppName(socialNetwork.providerName)
                // The cast throws ClassCastException when the injected context is not an Activity.
                nativeLogin.startGoogleNativeLogin(context as Activity, 200)
            }
            SsoProvider.FACEBOOK -> {
                nativeLogin.setSocialAppName(socialNetwork.providerName)
                nativeLogin.startFacebookNativeLogin(context as Activity, 200)
            }
            // Twitter and Apple go through web login keyed by provider name; any other provider
            // reaches else and does nothing.
            SsoProvider.TWITTER, SsoProvider.APPLE -> {
                webLogin.setProvider(socialNetwork.providerName)
                webLogin.startWebLogin(context as Activity, 200)
            }
            else -> {}
        }
    }
}
