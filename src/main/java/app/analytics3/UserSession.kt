package app.analytics3

import quota.Quota

/**
 * Only getUserId, logout and refreshSession suspend; the rest are plain properties.
 */
interface UserSession {
    suspend fun getUserId(): String?
    val isLoggedIn: Boolean
    suspend fun logout()
    val sessionVersion: Int
    suspend fun refreshSession()
    val isRefreshing: Boolean
    val state: Quota
}
