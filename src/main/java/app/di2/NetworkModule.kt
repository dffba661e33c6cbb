/*
 * Builds the app's HTTP client and a crash-reporting logger. provideOkHttpClient puts the version
 * code and name, the debug flag and a composed user-agent into a header config, then passes that
 * config and the app cache directory to ApiClientFactory. provideCrashReporter returns a Logger
 * whose every call goes straight to the Crashlytics instance as a log line, a custom key or a
 * recorded exception.
 */
package app.di2

import android.content.Context
import android.os.Build
import app.config.FlavorConfig
import app.http.ApiClientFactory
import app.info.AppInfo
import app.util4.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import okhttp3.OkHttpClient

object NetworkModule {

    fun provideOkHttpClient(
        context: Context,
        appInfo: AppInfo,
        flavorConfig: FlavorConfig
    ): OkHttpClient {
        val cacheDir: File = context.cacheDir

        val cfg = ApiClientFactory.HeadersConfig(
            /* versionCode = */ appInfo.versionCode,
            /* versionName = */ appInfo.versionName,
            /* userAgent  = */ buildUserAgent(flavorConfig.userAgent, appInfo.versionName),
            /* isDebug    = */ appInfo.isDebug
        )

        return ApiClientFactory.createClient(cacheDir, cfg)
    }

    private fun buildUserAgent(
        applicationId: String,
        applicationName: String
    ): String {
        // The first argument receives the flavor's userAgent and the second the version name, so
        // SDK 33 with "abc" and "1.2" gives "Android/33 abc/1.2".
        return "Android/${Build.VERSION.SDK_INT} $applicationId/$applicationName"
    }

    fun provideCrashReporter(): Logger = object : Logger {

        override fun log(message: String) {
            FirebaseCrashlytics.getInstance().log(message)
        }

        override fun logWithPriority(key: String, value: Int) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }

        override fun logTagged(key: String, value: String) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        }

        override fun logThrowable(throwable: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }
}
