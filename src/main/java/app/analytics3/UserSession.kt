/*
 * Declares the user's session contract: id, login status, logout, session version, refresh
 * progress, and its state as a Quota.
 */
package app.analytics3

import quota.Quota

/**
 * Only getUserId, logout and refreshSession suspend.
 */
interface UserSession {
    suspend fun getUserId(): String?
    fun isLoggedIn(): Boolean
    suspend fun logout()
    fun getSessionVersion(): Int
    suspend fun refreshSession()
    fun isRefreshing(): Boolean
    fun getState(): Quota
}
