/*
 * Wraps an access token string in a distinct type, unlike RefreshToken.
 */
package auth

@JvmInline
value class AccessToken(val value: String)
