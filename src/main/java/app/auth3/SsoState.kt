/*
 * Represents single-sign-on lifecycle events as a sealed set of states, each holding the user info
 * and where the event came from. Only LoggedIn and LoggedOut accept an origin, and the LoggedOut
 * factory defaults it to NotSet; every other state fixes it to NotSet.
 */
package app.auth3

import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo

sealed class SsoState private constructor(val userInfo: UserInfo?, val eventOrigin: SsoEventOrigin) {

    class Started(userInfo: UserInfo) : SsoState(userInfo, SsoEventOrigin.NotSet)

    class LoggedIn(userInfo: UserInfo, eventOrigin: SsoEventOrigin) : SsoState(userInfo, eventOrigin)

    class LoggedOut(userInfo: UserInfo, eventOrigin: SsoEventOrigin) : SsoState(userInfo, eventOrigin)

    class Refreshed(userInfo: UserInfo) : SsoState(userInfo, SsoEventOrigin.NotSet)

    class TimedOut(userInfo: UserInfo) : SsoState(userInfo, SsoEventOrigin.NotSet)

    /**
     * SessionExpired is the only state that may lack a user.
     */
    class SessionExpired(userInfo: UserInfo?) : SsoState(userInfo, SsoEventOrigin.NotSet)

    companion object {
        fun createStarted(userInfo: UserInfo) = Started(userInfo)
        fun createLoggedIn(userInfo: UserInfo, eventOrigin: SsoEventOrigin) = LoggedIn(userInfo, eventOrigin)
        fun createLoggedOut(userInfo: UserInfo, eventOrigin: SsoEventOrigin = SsoEventOrigin.NotSet) =
            LoggedOut(userInfo, eventOrigin)

        fun createRefreshed(userInfo: UserInfo) = Refreshed(userInfo)
        fun createTimedOut(userInfo: UserInfo) = TimedOut(userInfo)
        fun createSessionExpired(userInfo: UserInfo?) = SessionExpired(userInfo)
    }

    /**
     * Equal means the same subclass and equal non-null userInfo; eventOrigin is ignored, so
     * LoggedIn(u, A) equals LoggedIn(u, B).
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SsoState

        // States without user info are only equal to themselves
        if (userInfo == null || userInfo != other.userInfo) return false

        return true
    }

    /**
     * Hashing userInfo alone stays consistent with equals; null-user states hash to 0.
     */
    override fun hashCode(): Int {
        return userInfo?.hashCode() ?: 0
    }
}
