/*
 * Wraps a refresh token string in a type distinct from AccessToken.
 */
package auth

@JvmInline
value class RefreshToken(val value: String)
