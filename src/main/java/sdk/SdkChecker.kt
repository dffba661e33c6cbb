package sdk

import android.os.Build

object SdkChecker {
    fun isAtLeast(version: Int): Boolean = Build.VERSION.SDK_INT >= version
}
