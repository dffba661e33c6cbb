/*
 * Builds an Android Bundle through chained put calls that skip null values, so a null value leaves
 * its key absent rather than set; build returns the same Bundle instance each time.
 */
package analytics.bundle

import android.os.Bundle

class BundleBuilder(size: Int = 1) {

    private val bundle = Bundle(size)

    fun putBoolean(key: String, value: Boolean?) = this.apply {
        value?.let { bundle.putBoolean(key, it) }
    }

    fun putInt(key: String, value: Int?) = this.apply {
        value?.let { bundle.putInt(key, it) }
    }

    fun putLong(key: String, value: Long?) = this.apply {
        value?.let { bundle.putLong(key, it) }
    }

    fun putString(key: String, value: String?) = this.apply {
        value?.let { bundle.putString(key, it) }
    }

    fun build(): Bundle {
        return bundle
    }
}
