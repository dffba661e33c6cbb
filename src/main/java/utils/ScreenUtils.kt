/*
 * Answers whether the app may post notifications. When SdkVersion.isAtLeast(33) is false the
 * answer is true with no check; otherwise the POST_NOTIFICATIONS permission check decides.
 */
package utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import platform.SdkVersion

object ScreenUtils {
    /** Below API 33 notifications need no runtime permission. */
    fun isNotificationPermissionGranted(context: Context): Boolean =
        !SdkVersion.isAtLeast(33) ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
}
