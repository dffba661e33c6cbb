// Stand-in for the Huawei ads identifier SDK (not served): no HMS Core here, so the lookup fails as on a device without it.
package com.huawei.hms.ads.identifier

import android.content.Context
import java.io.IOException

object AdvertisingIdClient {
    class Info(val id: String?, val isLimitAdTrackingEnabled: Boolean)

    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info = throw IOException("HMS Core not available")
}
