package common

import android.os.Build

object BuildVersion {
    fun isAtLeast(version: Int): Boolean = Build.VERSION.SDK_INT >= version
}
