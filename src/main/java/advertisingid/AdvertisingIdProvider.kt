/*
 * Defines a blocking lookup of the advertising id. The Google Play services version reads the id
 * through AdvertisingIdClient and returns its id field, which may be null.
 */
package advertisingid

import android.content.Context
import androidx.annotation.WorkerThread
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

interface AdvertisingIdProvider {
    @WorkerThread
    @Throws(Exception::class)
    fun fetchAdvertisingId(context: Context): String?

    class GmsAdvertisingIdProvider : AdvertisingIdProvider {

        @Throws(
            GooglePlayServicesNotAvailableException::class,
            IOException::class,
            GooglePlayServicesRepairableException::class
        )
        override fun fetchAdvertisingId(context: Context): String? {
            // This call blocks, so callers must run it off the main thread; Play services failures
            // surface as the declared exceptions.
            val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            return idInfo.id
        }
    }
}
