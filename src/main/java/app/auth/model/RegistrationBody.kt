/*
 * Groups the name, email and password fields of one registration request.
 */
package app.auth.model

data class RegistrationBody (
    val firstName: String,
    val lastName: String,
    val email: String,
    val password: String
)
