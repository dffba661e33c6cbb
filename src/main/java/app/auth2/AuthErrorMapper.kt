/*
 * Turns a failed auth call's Throwable into an AuthException. Empty messages and network causes
 * are handled first; otherwise the message is parsed as a JSON error body, and its numeric code
 * picks an AuthErrorCode. That code then chooses the user-facing labels, while the raw numeric
 * code chooses which form fields to flag, and the body's description is kept as the server
 * response. Each step falls back to UNEXPECTED_ERROR or a generic string resource when nothing
 * matches.
 */
package app.auth2

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.jaltevio.auth.model.LoginRadiusErrorResponse
import com.jaltevio.domain.model.auth.AuthException
import app.auth3.AuthErrorCode
import app.auth.R
import java.io.IOException
import java.net.UnknownHostException

class AuthErrorMapper(
    private val context: Context
) {

    /**
     * Checks run in a fixed order. Only the last path attaches body labels, related fields and the
     * server description; the early returns carry just the throwable or a connection label.
     */
    fun mapToAuthException(throwable: Throwable): AuthException {
        if (TextUtils.isEmpty(throwable.message)) {
            return AuthException.AuthExceptionBuilder(AuthErrorCode.EMPTY_ERROR_RESPONSE)
                .setThrowable(throwable)
                .build()
        }

        // A non-null result means the cause was a network failure, so the message is never parsed
        // as JSON.
        mapNetworkException(throwable)?.let {
            return it
        }

        val response = try {
            // The message cannot be empty or null here because the check above returned first; a
            // body that is not valid JSON throws JsonParseException, since Gson's syntax errors
            // extend it.
            parseErrorResponse(throwable.message!!)
        } catch (exception: JsonParseException) {
            return AuthException.AuthExceptionBuilder(AuthErrorCode.UNEXPECTED_ERROR)
                .setThrowable(throwable)
                .build()
        }

        val authExceptionType = mapErrorCode(response.errorCode)

        val errors = buildErrorMessages(authExceptionType, response)

        val fields = buildErrorFields(response)

        val description = response.description

        return AuthException.AuthExceptionBuilder(authExceptionType)
            .addLabels(errors)
            .addFieldsRelated(fields)
            .setServerResponse(description)
            .build()
    }

    private fun mapNetworkException(throwable: Throwable): AuthException? {
        // Only the direct cause is checked, not deeper ones. UnknownHostException is a subclass of
        // IOException, so it must be tested first, or offline errors would come back as
        // UNEXPECTED_ERROR without the connection label.
        val rootCause = throwable.cause
        if (rootCause is UnknownHostException) {
            return AuthException.AuthExceptionBuilder(AuthErrorCode.ERROR_NO_INTERNET_CONNECTION)
                .addLabel(context.getString(R.string.trinity_mirror_error_no_connection))
                .build()
        }
        if (rootCause is IOException) {
            return AuthException.AuthExceptionBuilder(AuthErrorCode.UNEXPECTED_ERROR)
                .setThrowable(throwable)
                .build()
        }
        return null
    }

    // LoginRadius error codes
    private fun mapErrorCode(errorCode: Int): AuthErrorCode {
        // Any code not listed falls to UNEXPECTED_ERROR, which buildErrorMessages answers with the
        // generic string; for example, 1216 gives WEAK_PASSWORD.
        return when (errorCode) {
            1134 -> AuthErrorCode.INVALID_ARGUMENT

            970 -> AuthErrorCode.EMAIL_IS_NOT_VERIFIED

            1025 -> AuthErrorCode.EMAIL_ALREADY_VERIFIED

            1122 -> AuthErrorCode.TOO_MANY_VERIFICATION_EMAILS

            966 -> AuthErrorCode.ERROR_INVALID_LOGIN_OR_PASSWORD

            938 -> AuthErrorCode.ACCOUNT_DOES_NOT_EXIST

            1015 -> AuthErrorCode.INVALID_PASSWORD

            1039 -> AuthErrorCode.INVALID_ACCOUNT_ID

            991 -> AuthErrorCode.ACCOUNT_BLOCKED

            975 -> AuthErrorCode.VERIFICATION_LINK_EXPIRED

            973 -> AuthErrorCode.INVALID_EMAIL_VERIFICATION_LINK

            974 -> AuthErrorCode.ALREADY_USED_VERIFICATION_LINK

            1038 -> AuthErrorCode.INVALID_EMAIL_ADDRESS

            936 -> AuthErrorCode.ACCOUNT_ALREADY_EXIST

            908 -> AuthErrorCode.MISSED_REQUIRED_PARAM
            1017 -> AuthErrorCode.USERNAME_ALREADY_REGISTERED

            1216 -> AuthErrorCode.WEAK_PASSWORD

            1130 -> AuthErrorCode.LOGIN_SERVICE_DISABLED

            1114 -> AuthErrorCode.RECORD_NOT_FOUND

            906 -> AuthErrorCode.EXPIRED_TOKEN

            1226 -> AuthErrorCode.CONSENT_NOT_SUBMITTED

            1098 -> AuthErrorCode.ACCOUNT_HAS_BEEN_LOCKED

            else -> AuthErrorCode.UNEXPECTED_ERROR
        }
    }

    private fun buildErrorMessages(
        authExceptionType: AuthErrorCode,
        response: LoginRadiusErrorResponse
    ): MutableList<String> {
        // Most types reuse the server description. A few use localized string resources,
        // INVALID_ACCOUNT_ID uses the message field, and INVALID_ARGUMENT adds one entry per item
        // in the errors list, which adds nothing when that list is null.
        return mutableListOf<String>().also { list ->
            when (authExceptionType) {
                AuthErrorCode.ERROR_INVALID_LOGIN_OR_PASSWORD -> list.add(context.getString(R.string.trinity_mirror_error_invalid_login_or_pass))

                AuthErrorCode.INVALID_PASSWORD -> list.add(response.description)

                AuthErrorCode.USERNAME_ALREADY_REGISTERED -> list.add(response.description)

                AuthErrorCode.INVALID_ACCOUNT_ID -> list.add(response.message)

                AuthErrorCode.INVALID_ARGUMENT -> list.addAll(response.collectErrorMessages())

                AuthErrorCode.MISSED_REQUIRED_PARAM -> list.add(response.description)

                AuthErrorCode.ACCOUNT_DOES_NOT_EXIST -> list.add(response.description)

                AuthErrorCode.TOO_MANY_VERIFICATION_EMAILS -> list.add(context.getString(R.string.trinity_mirror_error_email_limit_reached))

                AuthErrorCode.EMAIL_IS_NOT_VERIFIED -> list.add(response.description)

                AuthErrorCode.VERIFICATION_LINK_EXPIRED -> list.add(response.description)

                AuthErrorCode.INVALID_EMAIL_VERIFICATION_LINK -> list.add(response.description)

                AuthErrorCode.ALREADY_USED_VERIFICATION_LINK -> list.add(response.description)

                AuthErrorCode.EMAIL_ALREADY_VERIFIED -> list.add(response.description)

                AuthErrorCode.ACCOUNT_ALREADY_EXIST -> list.add(context.getString(R.string.trinity_mirror_error_invalid_email))

                AuthErrorCode.INVALID_EMAIL_ADDRESS -> list.add(context.getString(R.string.trinity_mirror_error_invalid_email_address))

                AuthErrorCode.ACCOUNT_BLOCKED -> list.add(response.description)

                AuthErrorCode.EXPIRED_TOKEN -> list.add(context.getString(R.string.trinity_mirror_error_expired_token))

                AuthErrorCode.CONSENT_NOT_SUBMITTED -> list.add(response.description)

                AuthErrorCode.WEAK_PASSWORD -> list.add(response.description)

                else -> list.add(context.getString(R.string.trinity_mirror_error_generic_error))
            }
        }
    }

    /**
     * Keys off the raw numeric code, not the mapped type: 936 flags email and 1216 flags password.
     * For any other code, each error item adds password if its field is named password and
     * otherwise adds a prefixed entry, so a field named email becomes "error : email". A null
     * errors list yields an empty list.
     */
    private fun buildErrorFields(loginRadiusError: LoginRadiusErrorResponse): MutableList<String> {
        return mutableListOf<String>().also { fieldsRelated ->
            when (loginRadiusError.errorCode) {
                // account already exists
                936 -> fieldsRelated.add("email")
                // weak password
                1216 -> fieldsRelated.add("password")
                else -> loginRadiusError.errors?.forEach {
                    if (it.fieldName == "password") {
                        fieldsRelated.add("password")
                    } else {
                        fieldsRelated.add("error : ${it.fieldName}")
                    }
                }
            }
        }
    }

    private fun parseErrorResponse(error: String): LoginRadiusErrorResponse {
        // Malformed input throws JsonParseException, which mapToAuthException turns into
        // UNEXPECTED_ERROR.
        return Gson().fromJson(error, LoginRadiusErrorResponse::class.java)
    }

    /**
     * Keeps the order of the errors list and returns an empty list when errors is null.
     */
    private fun LoginRadiusErrorResponse.collectErrorMessages(): MutableList<String> = mutableListOf<String>().apply {
        errors?.forEach { error ->
            add(error.errorMessage)
        }
    }
}
