/*
 * Hilt module for the singleton component that builds the authentication stack: local stores for
 * notices, refresh tokens, session and providers, the LoginRadius SDK objects, a Retrofit client,
 * and the AuthAccessor that combines them. Three providers (authentication API, native login, web
 * login) check LoginRadiusSDK.validate() and, if it fails, configure the SDK from SsoConfig before
 * building their object, so whichever is created first does the setup. The last two providers
 * return injected accessors under the interface types other code asks for.
 */
package auth.module

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import app.auth.AuthAccessor
import app.auth.LoginAccessor
import app.auth.SocialProvidersAccessor
import app.auth2.AuthErrorMapper
import app.auth2.UserInfoMapper
import app.auth3.SsoConfig
import app.auth3.SsoProvider
import app.cache.Cache
import app.storage.NoticeStorage
import app.storage.UserInfoStorage
import auth.AccountTypeService
import auth.AuthAccountService
import auth.SessionManager2
import auth.UserSessionStore
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.helper.LoginRadiusSDK
import com.loginradius.androidsdk.helper.LoginRadiusSDK.NativeLogin
import com.loginradius.androidsdk.helper.LoginRadiusSDK.WebLogin
import com.loginradius.androidsdk.resource.LoginUtil
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AuthModule {

    /**
     * Retrofit consults converter factories in the order they were added, so Gson is asked before
     * Moshi for each body type; the base URL is fixed here, not taken from SsoConfig.
     */
    private fun createRetrofitBuilder(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit.Builder =
        Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl("https://config.lrcontent.com/")

    /**
     * Copies the API key, site name and verification URL from the config into the SDK's setup; the
     * config's forgot-password URL becomes the reset-password URL.
     */
    private fun initializeSdk(config: SsoConfig) {
        LoginRadiusSDK.Initialize().apply {
            setApiKey(config.apiKey)
            setSiteName(config.siteName)
            setVerificationUrl(config.verificationUrl)
            setResetPasswordUrl(config.forgotPasswordUrl)
        }
    }

    @Provides
    @Singleton
    fun provideTokenCache(@ApplicationContext context: Context): NoticeStorage {
        // Built on the application context, so the singleton does not keep an activity alive.
        return NoticeStorage.SharedPrefsNoticeStorage(context)
    }

    /**
     * The single instance matters: DataStore does not allow two active instances over the same
     * file.
     */
    @Provides
    @Singleton
    fun provideRefreshTokenStore(
        @ApplicationContext context: Context
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        produceFile = {
            context.preferencesDataStoreFile("login_radius_refresh_token")
        }
    )

    @Provides
    @Singleton
    fun provideSessionStore(
        @ApplicationContext context: Context
    ): UserSessionStore = UserInfoStorage(context)

    /**
     * The ttlMs of 86,400,000 is 24 × 60 × 60 × 1000 ms.
     */
    @Provides
    @Singleton
    fun provideProvidersCache(): Cache<List<SsoProvider>> =
        Cache(ttlMs = 86400000L) // one day

    /**
     * Provides the [AuthenticationAPI], initializing the LoginRadius SDK
     * from the [SsoConfig] first if it is not yet valid.
     */
    @Provides
    @Singleton
    fun provideAuthenticationApi(ssoConfig: SsoConfig): AuthenticationAPI =
        if (LoginRadiusSDK.validate()) AuthenticationAPI() else {
            // The SDK is configured before the constructor runs, so the new object is created
            // after the SsoConfig values are set.
            initializeSdk(ssoConfig)
            AuthenticationAPI()
        }

    /**
     * Provides a [LoginRadiusSDK.NativeLogin] that is not required,
     * initializing the LoginRadius SDK first if it is not yet valid.
     */
    @Provides
    @Singleton
    fun provideNativeLogin(ssoConfig: SsoConfig): NativeLogin {
        // Both branches build the same object with setRequired(false); they differ only in whether
        // the SDK is initialized first.
        return if (LoginRadiusSDK.validate()) NativeLogin().apply {
                setRequired(false)
            } else {
            initializeSdk(ssoConfig)
            NativeLogin().apply {
                setRequired(false)
            }
        }
    }

    /**
     * Provides a [LoginRadiusSDK.WebLogin] that is not required,
     * initializing the LoginRadius SDK first if it is not yet valid.
     */
    @Provides
    @Singleton
    fun provideWebLogin(ssoConfig: SsoConfig): LoginRadiusSDK.WebLogin =
        if (LoginRadiusSDK.validate()) WebLogin().apply {
            setRequired(false)
        } else {
            initializeSdk(ssoConfig)
            WebLogin().apply {
                setRequired(false)
            }
        }

    @Provides
    @Singleton
    fun provideLoginRadiusApi(
        okHttpClient: OkHttpClient,
        moshi: Moshi
    ): LoginRadiusApi {
        return createRetrofitBuilder(okHttpClient, moshi)
            .build()
            .create(LoginRadiusApi::class.java)
    }

    @Provides
    @Singleton
    fun provideErrorMapper(
        @ApplicationContext context: Context
    ): AuthErrorMapper = AuthErrorMapper(context)

    /**
     * Only the UserInfoMapper is created here, fresh for this service; every other dependency is
     * injected.
     */
    @Provides
    @Singleton
    fun provideAuthRepository(
        authenticationAPI: AuthenticationAPI,
        loginRadiusApi: LoginRadiusApi,
        ssoConfig: SsoConfig,
        @ApplicationContext context: Context,
        loginAccessor: LoginAccessor,
        errorMapper: AuthErrorMapper
    ): AuthAccountService = AuthAccessor(
        authenticationApi = authenticationAPI,
        loginRadiusApi = loginRadiusApi,
        ssoConfig = ssoConfig,
        context = context,
        loginRepository = loginAccessor,
        errorMapper = errorMapper,
        registerMapper = UserInfoMapper()
    )

    @Provides
    @Singleton
    fun provideLoginUtil(
        @ApplicationContext context: Context
    ): LoginUtil = LoginUtil(context)

    /**
     * Returns its argument unchanged, exposing the injected SocialProvidersAccessor as
     * AccountTypeService.
     */
    @Provides
    @Singleton
    fun bindSocialProvidersRepository(
        socialProvidersRepository: SocialProvidersAccessor
    ): AccountTypeService = socialProvidersRepository

    /**
     * The injected LoginAccessor, also passed to AuthAccessor above, is exposed here as
     * SessionManager2.
     */
    @Provides
    @Singleton
    fun bindLoginAccessor(
        loginAccessor: LoginAccessor
    ): SessionManager2 = loginAccessor
}
