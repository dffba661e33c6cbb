/*
 * Fetches the remote config from a URL built from the flavor's store id and brand, retries a
 * failed fetch, and hands the response to the processor. requestConfigCompletable throws if
 * fetching or processing fails, while requestConfig catches any Throwable from it and turns the
 * outcome into an event. Success emits Event.Stopped and failure emits Event.Cleared, each
 * launched on the main dispatcher without being awaited. The init block sets the shared base URL
 * before configUrl is built, because Kotlin runs initializers in declaration order.
 */
package app.config3

import app.config.FlavorConfig
import app.config.processor.RemoteConfigProcessor
import app.info.AppInfo
import android.annotation.SuppressLint
import com.jaltevio.news.remote.NewsApi
import events.Event
import events.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import logging.Logger
import news.util.ApiUrls
import result.Err
import result.Ok

interface ConfigRequestManager {
    suspend fun requestConfigCompletable()

    suspend fun requestConfig()

    class ConfigRequestManagerImpl(
        flavorConfig: FlavorConfig,
        private val remoteService: NewsApi,
        private val processor: RemoteConfigProcessor,
        appInfo: AppInfo
    ) : ConfigRequestManager {

        init {
            ApiUrls.instance.setBaseUrl(appInfo.baseUrl)
        }

        private val configUrl = ApiUrls.instance
            .buildAppUrl(flavorConfig.storeId, flavorConfig.brand)

        private fun onError(error: Throwable) {
            Logger.error(error, "Failed to get/process config: ${error.message}")
            // Launched in a new scope, so the caller returns before the event is emitted.
            CoroutineScope(Dispatchers.Main).launch {
                EventBus.emit(Event.Cleared)
            }
        }

        override suspend fun requestConfigCompletable() {
            // retry(2) allows up to three getConfig calls in total. Only the fetch is retried,
            // because process runs after first().
            flow { emit(remoteService.getConfig(configUrl)) }
                .retry(2)
                .first()
                .also {  processor.process(it) }
        }

        @SuppressLint("CheckResult")
        override suspend fun requestConfig() {
            val result = try {
                requestConfigCompletable()
                Ok(Unit)
            } catch (e: Throwable) {
                Err(e)
            }
            when (result) {
                is Ok -> onResponse()
                is Err -> onError(result.error)
            }
        }

        private fun onResponse() {
            CoroutineScope(Dispatchers.Main).launch {
                EventBus.emit(Event.Stopped)
            }
        }
    }
}
