/*
 * Derives phone orientation flags; on a tablet both flags read false.
 */
package app.info

class DeviceLayout(
    val isTablet: Boolean,
    val isLandscape: () -> Boolean
) {

    /**
     * isLandscape runs on every read.
     */
    val isLandscapeMode: Boolean
        get() = !isTablet && isLandscape()

    val isPortraitMode: Boolean
        get() = !isTablet && !isLandscape()

    companion object
}
