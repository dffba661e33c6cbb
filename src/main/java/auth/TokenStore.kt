/*
 * Declares storage for the installation id, a refresh flag, a retry count and a first-launch flag.
 */
package auth

interface TokenStore {
   /**
    * Null when no installation id is stored.
    */
   fun getInstallationId(): String?
   fun setInstallationId(installationId: String?)
   fun hasInstallationId(): Boolean
   fun markRefreshed()
   fun isRefreshing(): Boolean
   fun setRetryCount(count: Int)
   fun getRetryCount(): Int
   fun isFirstLaunch(): Boolean
   fun markFirstLaunchDone()
}
