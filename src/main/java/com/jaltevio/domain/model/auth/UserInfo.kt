package com.jaltevio.domain.model.auth

/**
 * The signed-in user. state is true once the user is saved as logged in.
 */
data class UserInfo(
    val userId: String = "",
    val name: String = "",
    val lastName: String = "",
    val email: String = "",
    val avatarUrl: String = "",
    val username: String = "",
    val accounts: Set<AccountType> = emptySet(),
    var state: Boolean = false,
    val isDeleted: Boolean = false,
    val isEmailVerified: Boolean = false,
) : java.io.Serializable
