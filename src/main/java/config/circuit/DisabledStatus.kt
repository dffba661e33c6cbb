/*
 * Works out, once at construction, whether the SDK and the app are disabled, by checking the given
 * config against the SDK version, app package, app version and OS release. The same rule set runs
 * on config.d() for sdkDisabled and on config.b() for appDisabled. A null config, or a feature
 * whose three parts are all null, gives a not-disabled result.
 */
package config.circuit

import android.os.Build
import circuitbreaker.DisabledResult
import tv.melsadex.sdk.utils.remoteConfig.model.Config
import tv.melsadex.sdk.utils.remoteConfig.model.InternalFeature

class DisabledStatus(
    private val appVersion: String,
    private val appPackage: String,
    private val sdkVersion: String,
    config: Config?,
) {
    val sdkDisabled = checkDisabled(config?.d())
    val appDisabled = checkDisabled(config?.b())

    private fun checkDisabled(disabledFeature: InternalFeature?): DisabledResult {
        // The feature counts only if at least one of its three parts is non-null.
        val isFeatureDisabled = disabledFeature?.let { feature ->
            feature.b() != null || feature.d() != null || feature.c() != null
        } ?: false
        return if (isFeatureDisabled) {
            // The checks run in this order and the first match sets the reason; the composite keys
            // use the forms "package@sdkVersion" and "package:appVersion".
            when {
                disabledFeature?.d()?.a()?.contains(sdkVersion) == true ->
                    DisabledResult(
                        true, "sdk-disabled"
                    )
                disabledFeature?.b()?.a()?.contains(appPackage) == true ->
                    DisabledResult(
                        true, "app-disabled"
                    )
                disabledFeature?.b()?.a()?.contains("$appPackage@$sdkVersion") == true ->
                    DisabledResult(
                        true, "sdk-on-app-disabled"
                    )
                disabledFeature?.b()?.a()?.contains("$appPackage:$appVersion") == true ->
                    DisabledResult(
                        true, "app-version-disabled"
                    )
                // Here the OS release string and the SDK version are checked together, through the
                // c() part.
                disabledFeature?.c()?.c(Build.VERSION.RELEASE, sdkVersion) == true ->
                    DisabledResult(
                        true, "sdk-on-os-disabled"
                    )
                else -> DisabledResult(false)
            }
        } else {
            DisabledResult(false)
        }
    }

    companion object
}
