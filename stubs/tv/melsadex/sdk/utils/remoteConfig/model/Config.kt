// Stands for the outstream ad SDK's remote config model (tv.melsadex.sdk, not served here), with the
// minified members config.circuit.DisabledStatus calls: b = the apps' disabled feature, d = the SDK's.
package tv.melsadex.sdk.utils.remoteConfig.model

class Config(private val apps: InternalFeature?, private val sdk: InternalFeature?) {
    fun b(): InternalFeature? = apps

    fun d(): InternalFeature? = sdk
}

/** b = app list, c = OS list, d = SDK version list. */
class InternalFeature(private val apps: Listed?, private val os: OsListed?, private val sdks: Listed?) {
    fun b(): Listed? = apps

    fun c(): OsListed? = os

    fun d(): Listed? = sdks
}

class Listed(private val values: List<String>) {
    fun a(): List<String> = values
}

/** SDK versions listed per OS release. */
class OsListed(private val sdkVersionsByOs: Map<String, List<String>>) {
    fun c(osRelease: String, sdkVersion: String): Boolean = sdkVersionsByOs[osRelease]?.contains(sdkVersion) == true
}
