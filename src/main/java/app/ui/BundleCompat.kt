/*
 * Reads a typed Parcelable from a Bundle through BundleCompat, passing the reified type's class.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    BundleCompat.getParcelable(this, key, T::class.java)
