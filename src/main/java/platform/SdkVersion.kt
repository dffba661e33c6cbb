/*
 * Compares the running API level with the given one, inclusively, so an equal level passes.
 */
package platform

import android.os.Build

object SdkVersion {
    fun isAtLeast(sdkInt: Int): Boolean = Build.VERSION.SDK_INT >= sdkInt
}
