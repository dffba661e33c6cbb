package auth

interface TokenStore {
   /**
    * Null when no token is stored.
    */
   fun getToken(): String?
   fun setToken(token: String?)
   fun hasInstallationId(): Boolean
   fun markRefreshed()
   fun isRefreshing(): Boolean
   fun setRetryCount(count: Int)
   fun getRetryCount(): Int
   fun isFirstLaunch(): Boolean
   fun markFirstLaunchDone()
}
