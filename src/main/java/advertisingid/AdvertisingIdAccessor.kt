/*
 * Resolves a user id on ad setup and publishes it through a replaying flow. initializeAds calls
 * setupInstallationId, which asks the advertising id provider. If that works, the id is written to
 * the token store and returned. If it throws, the code falls back to the stored installation id,
 * or to a random id. The result is emitted to userIdFlow.
 */
package advertisingid

import android.annotation.SuppressLint
import android.content.Context
import ads.AdIdProvider
import auth.TokenStore
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.Logger
import result.Err
import result.Ok
import result.Result
import result.onOk
import result.runCatching as result
import java.util.UUID

class AdvertisingIdAccessor(
    private val idClient: AdvertisingIdProvider,
    private val randomId: RandomIdSource,
    private val userPrefManager: TokenStore
) : AdIdProvider {

    /**
     * With replay = 1, a collector that subscribes after initializeAds still gets the last id
     * emitted.
     */
    private val userIdFlow = MutableSharedFlow<String>(replay = 1)

    override fun observeAdId(): SharedFlow<String> = userIdFlow.asSharedFlow()

    @SuppressLint("CheckResult")
    override suspend fun initializeAds(ctx: Context) {


        setupInstallationId(ctx).onOk {
            Logger.Factory.debug("AdvertisingIdHelper obtained userId: $it")
            // A null id from the provider is emitted as an empty string.
            userIdFlow.emit(it ?: "")
        }
    }

    // Uses the stored id when available, otherwise a random id prefixed with "r:"
    private fun resolveUserId(userPrefManager: TokenStore) =
        if (userPrefManager.hasInstallationId()) {
            // The stored id is reused only when hasInstallationId is true; otherwise a fresh random id
            // is built each call, so it is not stable across calls.
            userPrefManager.getInstallationId()
        } else {
            "r:${randomId.nextRandomId()}"
        }

    private fun setupInstallationId(ctx: Context): Result<String?, Throwable> {
        Logger.Factory.debug("Setting up installation unique id...")
        val result = result { idClient.fetchAdvertisingId(ctx) }

        return when (result) {
            is Err<Throwable> -> {
                Logger.Factory.warn("Cannot get advertising id: ${result.error.message}")
                // The fallback id is returned but not written back to the store; only a fetched id
                // is saved.
                Ok(resolveUserId(userPrefManager))
            }

            is Ok<String?> -> {
                // A null advertising id is passed to setInstallationId unchanged.
                userPrefManager.saveUserId(result.value)
                result
            }
        }
    }

    private fun TokenStore.saveUserId(userId: String?) {
        setInstallationId(userId)
    }

    /**
     * Each call returns a new random UUID string.
     */
    class UuidRandomIdSource : RandomIdSource {

        override fun nextRandomId(): String = UUID.randomUUID().toString()
    }

    interface RandomIdSource {
        fun nextRandomId(): String
    }
}
