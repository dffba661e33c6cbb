/*
 * Collects device, app, locale and network facts and caches them in the fields of a singleton, and
 * each public getter calls populateCache before reading its field. populateCache fills only fields
 * that are still null, with two exceptions: it recomputes the device type on every call, and it
 * re-reads the connection type while its cached value is non-empty. Getters return an empty string
 * for a field that is still null, as happens when every call so far has passed a null context. The
 * vendor ID is also kept in private shared preferences, so it stays the same across restarts.
 */
package app.util2

import android.content.Context
import android.net.ConnectivityManager
import android.os.BatteryManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.webkit.WebSettings
import com.solrodor.getwestlondon.R
import java.util.UUID

object DeviceInfo {
    private var packageName: String? = null
    private var appName: String? = null
    private var appVersion: String? = null
    private var appVersionCode: String? = null
    private var locale: String? = null
    private var deviceModel: String? = null
    private var deviceType: String? = null
    private var osVersion: String? = null
    private var countryCode: String? = null
    private var carrierName: String? = null
    private var connectionType: String? = null
    private var userAgent: String? = null

    private var displayMetrics: DisplayMetrics? = null
    private var vendorId: String? = null

    @JvmStatic
    fun getUserAgent(context: Context?): String? {
        populateCache(context)
        return userAgent
    }

    /**
     * Returns at once on a null context and leaves every field unchanged; otherwise it reads
     * mostly through the application context.
     */
    private fun populateCache(context: Context?) {
        if (context == null) return
        val applicationContext = context.applicationContext
        if (packageName == null) {
            packageName = applicationContext.packageName
        }
        if (appName == null) {
            appName = applicationContext.applicationInfo.loadLabel(context.packageManager).toString()
        }
        if (displayMetrics == null) {
            displayMetrics = applicationContext.resources.displayMetrics
        }
        if (appVersion == null) {
            // A failed package lookup caches "?", so later calls do not retry the lookup.
            appVersion = try {
                applicationContext.packageManager.getPackageInfo(
                    applicationContext.packageName, 0
                ).versionName
            } catch (ignored: Exception) {
                "?"
            }
        }
        if (appVersionCode == null) {
            appVersionCode = try {
                // API 28 and later expose the long version code, while older releases have only
                // the int versionCode; both end up as decimal strings, e.g. 42 becomes "42".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    applicationContext.packageManager.getPackageInfo(
                        applicationContext.packageName, 0
                    ).longVersionCode.toString()
                } else {
                    applicationContext.packageManager.getPackageInfo(
                        applicationContext.packageName, 0
                    ).versionCode.toString()
                }
            } catch (ignored: Exception) {
                "?"
            }
        }
        if (locale == null) {
            // From API 24 on, the first entry of the configuration's locale list is used, e.g.
            // "en_GB"; before that the single locale field is used, and the value stays null if
            // that field is null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = applicationContext.resources.configuration.locales[0].toString()
            } else if (applicationContext.resources.configuration.locale != null) {
                locale = applicationContext.resources.configuration.locale.toString()
            }
        }
        if (deviceModel == null) {
            deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        }
        // Recomputed on every call from a boolean resource, so a configuration-specific value of
        // that resource can change the result between calls.
        deviceType =
            if (applicationContext.resources.getBoolean(R.bool.melsadex_isTablet)) "tablet" else "smartphone"
        if (osVersion == null) {
            osVersion = Build.VERSION.SDK_INT.toString()
        }
        if (countryCode == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Takes the region part of the first locale, e.g. "GB" for "en_GB"; it may be an
                // empty string when the locale has no region.
                countryCode = applicationContext.resources.configuration.locales[0].country
            } else if (applicationContext.resources.configuration.locale != null) {
                countryCode = applicationContext.resources.configuration.locale.country
            }
        }
        if (carrierName == null) {
            val telephonyManager =
                applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            carrierName = telephonyManager.networkOperatorName
        }
        // A null cache and a non-empty cache both lead to a fresh read; only an empty string stays
        // as cached.
        val currentConnectionType = connectionType
        if (currentConnectionType != null) {
            if (currentConnectionType.isNotEmpty()) {
                connectionType = getNetworkType(applicationContext)
            }
        } else {
            connectionType = getNetworkType(applicationContext)
        }
        if (userAgent == null) {
            // If getDefaultUserAgent throws, the JVM's http.agent property is used instead;
            // whatever FirebaseAnalyticsRepository.getUserAgent returns for that value is what
            // gets cached.
            val defaultUserAgent = try {
                WebSettings.getDefaultUserAgent(context)
            } catch (e: Exception) {
                System.getProperty("http.agent")
            }
            userAgent = FirebaseAnalyticsRepository.getUserAgent(defaultUserAgent)
        }
        // Reads the stored ID first; a missing or empty value produces a new random UUID, which is
        // saved with apply, an asynchronous write, and then cached in memory.
        if (vendorId == null) {
            val vendorIdSharedPreferences =
                context.getSharedPreferences(VENDOR_ID_FILE_KEY, Context.MODE_PRIVATE)
            var uniqueVendorId = vendorIdSharedPreferences.getString(VENDOR_ID_KEY, "")
            if (uniqueVendorId == null || uniqueVendorId.isEmpty()) {
                uniqueVendorId = UUID.randomUUID().toString()
                vendorIdSharedPreferences.edit().putString(VENDOR_ID_KEY, uniqueVendorId).apply()
            }
            vendorId = uniqueVendorId
        }
    }

    /**
     * Like the other cached getters, this returns "" when the value has not been collected yet,
     * e.g. on a first call with a null context.
     */
    fun getAppVersionCode(context: Context?): String {
        populateCache(context)
        return appVersionCode ?: ""
    }

    fun getPackageName(context: Context?): String {
        populateCache(context)
        return packageName ?: ""
    }

    fun getAppName(context: Context?): String {
        populateCache(context)
        return appName ?: ""
    }

    fun getAppVersion(context: Context?): String {
        populateCache(context)
        return appVersion ?: ""
    }

    /**
     * Bypasses the cache and reads the current remaining charge as an integer percentage on each
     * call, e.g. 73 becomes "73"; it returns "" when the battery service is unavailable.
     */
    fun getBatteryLevel(context: Context): String {
        val batteryManager =
            context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager?
        if (batteryManager != null) {
            return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()
        }
        return ""
    }

    fun getCarrierName(context: Context?): String {
        populateCache(context)
        return carrierName ?: ""
    }

    fun getCountryCode(context: Context?): String {
        populateCache(context)
        return countryCode ?: ""
    }

    fun getDeviceModel(context: Context?): String {
        populateCache(context)
        return deviceModel ?: ""
    }

    fun getDeviceType(context: Context?): String {
        populateCache(context)
        return deviceType ?: ""
    }

    fun getDisplayMetrics(context: Context?): DisplayMetrics? {
        populateCache(context)
        return displayMetrics
    }

    fun getLocale(context: Context?): String {
        populateCache(context)
        return locale ?: ""
    }

    fun getConnectionType(context: Context?): String {
        populateCache(context)
        return connectionType ?: ""
    }

    fun getOsVersion(context: Context?): String {
        populateCache(context)
        return osVersion ?: ""
    }

    fun getVendorId(context: Context?): String {
        populateCache(context)
        return vendorId ?: ""
    }

    /**
     * Get the current network type
     */
    private fun getNetworkType(context: Context): String {
        // Maps the active network to one of "none", "2g", "3g", "4g", "wifi" or "unknown"; no
        // active network, or one that is not connected, gives "none".
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return "none"
        var networkType = "unknown"
        if (activeNetworkInfo.isConnected) {
            when (activeNetworkInfo.type) {
                // LTE becomes "4g"; a mobile subtype outside the three lists, such as NR, stays
                // "unknown".
                ConnectivityManager.TYPE_MOBILE -> when (activeNetworkInfo.subtype) {
                    TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GPRS -> networkType =
                        "2g"

                    TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> networkType =
                        "3g"

                    TelephonyManager.NETWORK_TYPE_LTE -> networkType = "4g"
                }

                // Any other transport, such as ethernet or Bluetooth, falls through to "unknown".
                ConnectivityManager.TYPE_WIFI -> networkType = "wifi"
            }
        } else {
            networkType = "none"
        }
        return networkType
    }

    /**
     * Key and file name in shared preferences under which the vendor ID is stored.
     */
    private const val VENDOR_ID_KEY = "UNIQUE_VENDOR_ID_KEY"
    private const val VENDOR_ID_FILE_KEY = "UNIQUE_VENDOR_ID_FILE"
}
