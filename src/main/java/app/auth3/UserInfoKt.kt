package app.auth3

import com.jaltevio.domain.model.auth.UserInfo

/**
 * Never returns null. A null receiver or a null name gives "".
 */
fun UserInfo?.displayName(): String {
    val userInfo = this ?: return ""
    // Falls back to the user name only when the name is present but empty
    return userInfo.name?.ifEmpty { userInfo.username }.orEmpty()
}
