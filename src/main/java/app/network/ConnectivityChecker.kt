/*
 * Reports enabled only when the active network has internet capability. A missing
 * ConnectivityManager, no active network, or no capabilities each give false.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.util4.FeatureGate

/**
 * Enabled while the active network has internet access.
 */
class ConnectivityChecker(private val context: Context) : FeatureGate {

    override fun isEnabled(): Boolean {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // NET_CAPABILITY_INTERNET means the network claims internet access; it does not mean that
        // access was validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
