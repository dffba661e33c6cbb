/*
 * A single callback that reports, as one flag, whether loading the catalogue succeeded.
 */
package catalog

/** Told whether the media catalogue finished loading. */
interface MediaCallback {
    fun onResult(success: Boolean)
}
