package app.auth

import app.auth2.SocialProviderMapper
import app.auth3.SsoConfig
import app.auth3.SsoProvider
import auth.AccountTypeService
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.domain.model.auth.AccountType
import cache.Cache2
import result.Err
import result.Ok
import result.Result

class SocialProvidersAccessor(
    private val ssoConfig: SsoConfig,
    private val loginRadiusApi: LoginRadiusApi,
    private val providersCache: Cache2<List<SsoProvider>>
): AccountTypeService {

    override suspend fun getAccountInfo(accountType: AccountType): Result<SsoProvider, Throwable> {
        return when (val getSocialProvidersResult = getAccountList()) {
            is Ok -> findSocialProvider(accountType, getSocialProvidersResult.value)
            is Err -> Err(getSocialProvidersResult.error)
        }
    }

    /**
     * first throws NoSuchElementException when no provider matches the account type, and
     * runCatching turns that into Err.
     */
    private fun findSocialProvider(accountType: AccountType, socialNetworks: List<SsoProvider>): Result<SsoProvider, Throwable> {
        return runCatching {
            val socialNetwork = socialNetworks.first {
                AccountType.toAccountType(it) == accountType }
            Ok(socialNetwork)
        }.fold(
            onSuccess = { it },
            onFailure = { Err(it) }

        )
    }

    /**
     * A cached list returns without a network call, and the cache is only filled on a non-empty
     * result, so an empty response is fetched again next time.
     */
    override suspend fun getAccountList(): Result<List<SsoProvider>, Throwable> {
        providersCache.get("providers")?.let {
            return Ok(it)
        }
        // Any exception from the request, including network failure, becomes Err instead of
        // propagating.
        return runCatching {
            loginRadiusApi.socialProviders(
                "https://config.lrcontent.com/ciam/appInfo",
                ssoConfig.apiKey
            )
        }.fold(
            onSuccess = { response ->
                val providers = SocialProviderMapper.toProviderTypes(
                    response.socialSchema.providers,
                    ssoConfig.publicationName
                )
                // Only a non-empty provider list is cached
                if (providers.isNotEmpty()) {
                    providersCache.put("providers", providers)
                }
                Ok(providers)
            },
            onFailure = { Err(it) }
        )
    }
}
