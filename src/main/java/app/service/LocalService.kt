/*
 * Bound service that hands every client the one Binder held in its companion object.
 */
package app.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class LocalService : Service() {

    companion object {
        private val binder = Binder()
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }
}
