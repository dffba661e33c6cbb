/*
 * Drives Google Play in-app updates for one Activity. checkForUpdate fetches AppUpdateInfo
 * asynchronously; handleAppUpdate then picks an immediate or flexible flow, registers the
 * install-state listener and starts the flow with a request code. The host activity must forward
 * results to onActivityResult, which maps cancellations to callbacks by request code, while
 * download progress and completion arrive through handleInstallState. Set the callback before
 * checking so early events are not lost, call completeUpdate after a flexible download finishes,
 * and call destroy when done.
 */
package app.update

import android.app.Activity
import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import timber.log.Timber

interface AppUpdater {

    fun setListener(callback: UpdateCallback?)

    fun checkForUpdate()

    fun onActivityResult(requestCode: Int, resultCode: Int)

    fun completeUpdate()

    fun destroy()

    interface UpdateCallback {

        fun onUpdateCancelled()

        fun onUpdateFailed()

        fun onUpdateDownloaded()

        fun onProgressUpdate(bytesDownloaded: Long, totalBytesToDownload: Long)
    }

    class AppUpdaterImpl(private val activity: Activity) : AppUpdater {

        companion object {
            /**
             * The two request codes must differ: onActivityResult uses them to tell the immediate
             * flow from the flexible one and to ignore results from other requests.
             */
            private const val REQUEST_CODE_IMMEDIATE_UPDATE = 502
            private const val REQUEST_CODE_FLEXIBLE_UPDATE = 501
        }

        private var listener: UpdateCallback? = null

        /**
         * The manager is created on first use; destroy also goes through it, so destroying an
         * unused updater creates one just to unregister.
         */
        private val appUpdateManagerLazy = lazy { AppUpdateManagerFactory.create(activity.applicationContext) }

        /**
         * One listener instance is kept so the object unregistered in destroy is the same one
         * registered before each flow.
         */
        private val installStateListener = InstallStateUpdatedListener(this::handleInstallState)

        private fun handleAppUpdate(appUpdateInfo: AppUpdateInfo) {
            val log = Timber
            log.i("AppUpdateInfo: ${appUpdateInfo}")
            val updateAvailability = appUpdateInfo.updateAvailability()
            val daysStale = appUpdateInfo.clientVersionStalenessDays()
            val updatePriority = appUpdateInfo.updatePriority()

            // Checked before the availability test, so an update already downloaded is reported
            // even when no newer update is available.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                listener?.onUpdateDownloaded()
            }

            if (updateAvailability == UpdateAvailability.UPDATE_NOT_AVAILABLE) {
                log.d("AppUpdate not available.")
                return
            }

            // An immediate update is used when one is already in progress, the priority is high or the version is over a week old.
            val immediateAppUpdateAllowed = updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            // Priority 5 alone forces immediate; priority 4 with 8 stale days is also immediate,
            // while priority 4 with unknown staleness stays flexible.
            val isPriority = updatePriority >= 5
            // A null staleness counts as not stale, and exactly 7 days is not enough.
            val isStale = daysStale != null && daysStale > 7

            val isNeeded = immediateAppUpdateAllowed || isPriority || isStale

            val updateType = if (isNeeded) {
                AppUpdateType.IMMEDIATE
            } else {
                AppUpdateType.FLEXIBLE
            }

            val requestCode = if (isNeeded) {
                REQUEST_CODE_IMMEDIATE_UPDATE
            } else {
                REQUEST_CODE_FLEXIBLE_UPDATE
            }

            // If the chosen type is not allowed, nothing falls back to the other type; the check
            // only logs.
            if (appUpdateInfo.isUpdateTypeAllowed(updateType)) {
                // Registration comes before the flow starts so progress events from the download
                // are not missed.
                getAppUpdateManager().registerListener(installStateListener)
                try {
                    getAppUpdateManager().startUpdateFlowForResult(
                        appUpdateInfo,
                        updateType,
                        activity,
                        requestCode
                    )
                } catch (e: IntentSender.SendIntentException) {
                    log.e("in App Updates: $e")
                }
            } else {
                log.w("Update type not allowed: $updateType.")
            }
        }


        /**
         * Only the DOWNLOADING and DOWNLOADED statuses reach the callback; other statuses are only
         * logged.
         */
        private fun handleInstallState(state: InstallState) {
            val log = Timber
            log.d("Install state: $state.")
            if (state.installStatus() == InstallStatus.DOWNLOADING) {
                val bytesDownloaded = state.bytesDownloaded()
                val totalBytesToDownload = state.totalBytesToDownload()
                log.d("Downloaded $bytesDownloaded out of $totalBytesToDownload.")

                listener?.onProgressUpdate(bytesDownloaded, totalBytesToDownload)
            }

            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                listener?.onUpdateDownloaded()
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int) {
            if (isUpdateResultOk(requestCode, resultCode)) {
                // A cancel on the flexible flow is reported as a failure, while a cancel on the
                // immediate flow is reported as a cancellation.
                if (resultCode == Activity.RESULT_CANCELED) {
                    Timber.w("The User has denied or cancelled the update.")

                    if (requestCode == REQUEST_CODE_FLEXIBLE_UPDATE) {
                        listener?.onUpdateFailed()
                    } else if (requestCode == REQUEST_CODE_IMMEDIATE_UPDATE) {
                        listener?.onUpdateCancelled()
                    }
                }

                // This error result is only logged; no callback fires for it.
                if (resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
                    Timber.w("Some other error prevented either the user from providing consent or the update to proceed.")
                }
            }
        }

        override fun checkForUpdate() {
            val log = Timber
            log.d("#checkAppUpdate")

            // A failed info request is only logged, so the callback hears nothing when the check
            // itself fails.
            getAppUpdateManager().appUpdateInfo
                .addOnSuccessListener { appUpdateInfo -> handleAppUpdate(appUpdateInfo) }
                .addOnFailureListener { throwable ->
                    log.w(throwable)
                }
        }

        override fun destroy() {
            listener = null
            // Clearing the callback first stops any late install event from reaching a released
            // caller.
            getAppUpdateManager().unregisterListener(installStateListener)
        }

        private fun getAppUpdateManager() = appUpdateManagerLazy.value

        // True when one of this updater's flows finished with anything other than RESULT_OK.
        private fun isUpdateResultOk(requestCode: Int, resultCode: Int) =
            (requestCode == REQUEST_CODE_IMMEDIATE_UPDATE || requestCode == REQUEST_CODE_FLEXIBLE_UPDATE) && resultCode != Activity.RESULT_OK


        /**
         * Installs an update that a flexible flow has finished downloading, normally after
         * onUpdateDownloaded.
         */
        override fun completeUpdate() {
            getAppUpdateManager().completeUpdate()
        }

        /**
         * Passing null stops all callbacks without unregistering the install listener.
         */
        override fun setListener(callback: UpdateCallback?) {
            listener = callback
        }
    }
}
