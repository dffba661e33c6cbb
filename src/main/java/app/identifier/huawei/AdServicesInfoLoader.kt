/*
 * Reads the Huawei advertising id and limit-ad-tracking flag on the IO dispatcher and wraps them
 * in an AdvertisingIdInfo tagged huawei, returning null instead of throwing on any failure.
 */
package app.identifier.huawei

import android.content.Context
import com.huawei.hms.ads.identifier.AdvertisingIdClient
import app.identifier.AdvertisingIdInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.melsadex.sdk.utils.logger.MelsadexLog
import tv.melsadex.sdk.utils.sumologger.SumoLogger

internal object AdServicesInfoLoader {

    internal suspend fun loadAdServicesInfos(context: Context): AdvertisingIdInfo? {
        return withContext(Dispatchers.IO) {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                val gaid = adInfo.id
                val isLimitedAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled
                AdvertisingIdInfo("huawei", gaid, isLimitedAdTrackingEnabled)
            } catch (t: Throwable) {
                // Missing HMS classes mean the library is not on the classpath, so that case is
                // only logged locally; any other failure is also sent to the latest SumoLogger
                // instance when one exists.
                when (t) {
                    is NoClassDefFoundError, is ClassNotFoundException -> {
                        MelsadexLog.e(
                            "PlayServicesManager",
                            "Huawei Services are not available, did you forget to add it to your dependencies?",
                            t
                        )
                    }
                    else -> {
                        MelsadexLog.e("PlayServicesManager", "Exception while getting Huawei AdvertisingId", t)
                        SumoLogger.g.getLatestInstance()
                            ?.j("PlayServicesManager", "Exception while getting Huawei AdvertisingId", t)
                    }
                }
                null
            }
        }
    }
}
