/*
 * Implements the account service by wrapping callback-style SDK calls and a separate LoginRadius
 * API client in suspend functions that return Result values. Each SDK call runs inside
 * suspendCoroutine and is handed a handler class that resumes the coroutine once, with Ok or Err.
 * Errors become AuthException either in that handler, through the accessor's errorMapper, or in
 * the calling method when the handler passes the raw error on. Registration first fetches a SOTT
 * and the consent forms at the same time, then builds a JSON body and calls the SDK's register.
 * After registration or email verification, the session manager receives the outcome.
 */
package app.auth

import android.content.Context
import app.R
import app.auth.model.DeleteAccountResponse
import app.auth.model.RegistrationBody
import app.auth2.AuthErrorMapper
import app.auth2.UserInfoMapper
import app.auth3.AuthErrorCode
import app.auth3.ConsentForms
import app.auth3.FieldValue
import app.auth3.LoginData
import app.auth3.SsoConfig
import auth.AuthAccountService
import auth.SessionManager2
import result.Err
import result.Ok
import result.Result
import coroutine.binding.binding
import result.map
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.loginradius.androidsdk.api.AuthenticationAPI
import com.loginradius.androidsdk.resource.QueryParams
import com.loginradius.androidsdk.response.CheckAvailability
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.auth.model.ProxyNewsApiBody
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.UserInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import logging.Logger

/**
 * context, errorMapper and registerMapper are internal rather than private because the handler
 * classes in this package read them when they resume.
 */
class AuthAccessor(
    private val authenticationApi: AuthenticationAPI,
    private val loginRadiusApi: LoginRadiusApi,
    private val ssoConfig: SsoConfig,
    internal val context: Context,
    private val loginRepository: SessionManager2,
    internal val errorMapper: AuthErrorMapper,
    internal val registerMapper: UserInfoMapper,
) : AuthAccountService {

    /**
     * Builds the registration JSON: firstname, lastname and password, plus an Email array, a
     * Consents object with Events and Data arrays, and CustomFields. For example, consentsIds
     * ["a","b"] gives a Data array of two objects, each with IsAccepted "true".
     */
    private fun buildRegistrationBody(
        consents: ConsentForms,
        registrationBody: RegistrationBody,
    ): JsonObject {
        val emailsArray = JsonArray()
        val obj = JsonObject()
        // The Email array always holds exactly one entry, typed Primary, that carries the single
        // address from the registration body.
        obj.addProperty("Type", "Primary")
        obj.addProperty("Value", registrationBody.email)
        emailsArray.add(obj)
        val basicJSONObject = JsonObject()
        basicJSONObject.addProperty("firstname", registrationBody.firstName)
        basicJSONObject.addProperty("lastname", registrationBody.lastName)
        basicJSONObject.addProperty("password", registrationBody.password)
        basicJSONObject.add("Email", emailsArray)

        val eventJSONArray = JsonArray()
        // Each consent event becomes one object in the Events array. With no events the array is
        // empty, but it is still added.
        consents.events.forEach {
            val eventJSONObject = JsonObject()
            eventJSONObject.addProperty("Event", it.name)
            eventJSONObject.addProperty("IsCustom", it.isCustom)
            eventJSONArray.add(eventJSONObject)
        }

        val dataJSONArray = JsonArray()
        consents.consentsIds.forEach {
            val dataJSONObject = JsonObject()
            dataJSONObject.addProperty("ConsentOptionId", it)
            dataJSONObject.addProperty("IsAccepted", "true")
            dataJSONArray.add(dataJSONObject)
        }

        val consentJSONObject = JsonObject()
        consentJSONObject.add("Events", eventJSONArray)
        consentJSONObject.add("Data", dataJSONArray)

        val customFieldJSONBody = JsonObject()
        customFieldJSONBody.addProperty(
            "CustomRegistrationSource",
            "android://" + ssoConfig.appDomainUrl,
        )

        basicJSONObject.add("Consents", consentJSONObject)
        basicJSONObject.add("CustomFields", customFieldJSONBody)

        return basicJSONObject
    }

    /**
     * Any Throwable raised while generating the SOTT becomes Err, so register's binding sees a
     * failed Result rather than an exception.
     */
    private suspend fun getSOTT(): Result<String, Throwable> = try {
        val tokenResponse = loginRadiusApi.generateSott(
            baseUrl = ProxyNewsApiBody.baseUrl,
            body = ProxyNewsApiBody.createSottRequest(),
            siteId = ssoConfig.newsApiKey,
        )
        Ok(tokenResponse.token)
    } catch (e: Throwable) {
        Err(e)
    }

    /**
     * This never returns Err. A null response gives Ok(false), so the caller cannot tell a missing
     * body from a refused request.
     */
    private fun handleDeleteResponse(response: DeleteAccountResponse?): Result<Boolean, Throwable> {
        Logger.w("delete response: $response")
        return Ok(response?.isDeleteRequestAccepted ?: false)
    }

    /**
     * If the name already exists, this returns Err with the invalid-nickname code and the related
     * field "nickname", so the failure can be tied to that input. Otherwise it returns Ok(true).
     */
    internal fun buildNicknameResult(
        response: CheckAvailability,
        context: Context,
    ): Result<Boolean, Throwable> {
        return if (response.isExist) {
            val exception = AuthException.AuthExceptionBuilder(AuthErrorCode.ERROR_INVALID_NICKNAME)
                .addLabel(context.getString(R.string.trinity_mirror_error_exist_username))
                .addFieldRelated("nickname")
                .build()
            Err(exception)
        } else {
            Ok(true)
        }
    }

    private suspend fun register(registrationBody: RegistrationBody): Result<UserInfo, Throwable> {
        // The SOTT and the consent forms are fetched concurrently; the first error ends the binding
        val result = binding<Pair<String, ConsentForms>, Throwable> {
            val token = async { getSOTT().bind() }
            val consentForms = async { loginRepository.fetchAccountType().bind() }
            token.await() to consentForms.await()
        }
        // On Err, the error is returned unmapped. updateFields maps it into an AuthException.
        val (token, consents) = when (result) {
            is Ok -> result.value
            is Err -> return result
        }
        // Suspends until RegisterHandler resumes the continuation. The handler must resume exactly
        // once, because a second resume throws IllegalStateException.
        return suspendCoroutine { cont ->
            val api = AuthenticationAPI()
            val queryParams = QueryParams()
            val body = buildRegistrationBody(consents, registrationBody)
            api.register(
                queryParams,
                token,
                body,
                RegisterHandler(this, registrationBody, cont),
            )
        }
    }

    /**
     * Sends the reset token and both passwords to the SDK. ResetPasswordHandler maps failures, so
     * any Err returned here already holds an AuthException.
     */
    override suspend fun resetPassword(
        accessToken: String,
        newPassword: String,
        confirmPassword: String,
    ): Result<Boolean, Throwable> = suspendCoroutine { continuation ->
        val queryParams = QueryParams()
        queryParams.setResetToken(accessToken)
        queryParams.setPassword(newPassword)
        queryParams.setConfirmPassword(confirmPassword)
        authenticationApi.resetPasswordByResetToken(
            queryParams,
            ResetPasswordHandler(continuation, this),
        )
    }

    /**
     * The account id comes from the userInfo argument and the access token from the session
     * manager. Exceptions thrown by deleteAccount are not caught here and reach the caller.
     */
    override suspend fun updateUser(userInfo: UserInfo): Result<Boolean, Throwable> {
        val queryParams = ProxyNewsApiBody.deleteAccount(
            accountId = userInfo.userId,
            accessToken = loginRepository.getToken(),
        )
        val response = loginRadiusApi.deleteAccount(
            baseUrl = ProxyNewsApiBody.baseUrl,
            params = queryParams,
            siteId = ssoConfig.newsApiKey,
        )
        return handleDeleteResponse(response.body())
    }

    /**
     * Converts the submitted fields into a registration request, registers it, and maps any error
     * exactly once.
     */
    override suspend fun updateFields(fieldValues: Map<String, FieldValue>): Result<UserInfo, Throwable> {
        val registrationRequest = registerMapper.toRegistrationRequest(fieldValues)
        val result = register(registrationRequest)
        // Errors from register, the SOTT's or the SDK's (RegisterHandler hands them on raw), are
        // mapped here once.
        val finalResult = if (result is Err) {
            Err(errorMapper.mapToAuthException(result.error))
        } else {
            result
        }
        // The session manager receives both Ok and Err results, and this method returns the same
        // value it passed on.
        loginRepository.applyUserResult(finalResult)
        return finalResult
    }

    override suspend fun requestPasswordReset(email: String): Result<Boolean, Throwable> {
        val result = suspendCoroutine<Result<Boolean, Throwable>> { continuation ->
            val queryParams = QueryParams()
            queryParams.setEmail(email)
            AuthenticationAPI().forgotPasswordByEmail(queryParams, ForgotPasswordHandler(continuation))
        }
        // ForgotPasswordHandler resumes with the SDK's raw error, so the mapping to AuthException
        // happens here.
        return if (result is Err) {
            Err(errorMapper.mapToAuthException(result.error))
        } else {
            result
        }
    }

    override suspend fun changeNickname(nickname: String): Result<Boolean, Throwable> = suspendCoroutine { continuation ->
        if (nickname.isBlank()) {
            continuation.resume(
                Err(
                    AuthException
                        .AuthExceptionBuilder(AuthErrorCode.ERROR_INVALID_NICKNAME)
                        .addLabel(context.getString(R.string.trinity_mirror_error_exist_username))
                        .addFieldRelated("nickname")
                        .build()
                )
            )
            // This return is needed so the SDK is not called and the continuation is not resumed a
            // second time.
            return@suspendCoroutine
        }
        val queryParams = QueryParams()
        queryParams.setUsername(nickname)
        // This only checks availability. CheckAvailabilityHandler turns the SDK's answer into
        // Ok(true), or into an error if the name is already taken.
        authenticationApi.checkUsernameAvailability(queryParams, CheckAvailabilityHandler(continuation, this))
    }

    override suspend fun setNickname(accessToken: String, nickname: String): Result<Boolean, Throwable> = suspendCoroutine { continuation ->
        val queryParams = QueryParams()
        // The access token and the new username both travel as query parameters.
        // UpdateUsernameHandler maps failures.
        queryParams.setAccess_token(accessToken)
        queryParams.setUsername(nickname)
        authenticationApi.updateUsername(queryParams, UpdateUsernameHandler(continuation, this))
    }

    override suspend fun sendVerificationEmail(email: String): Result<Unit, Throwable> = suspendCoroutine { continuation ->
        val body = JsonObject()
        // The address is sent in a JSON body with empty query parameters. Success carries no data,
        // only Ok(Unit).
        body.addProperty("email", email)
        authenticationApi.resendEmailVerification(
            QueryParams(),
            body,
            ResendVerificationHandler(continuation, this),
        )
    }

    override suspend fun verifyEmail(verifyToken: String): Result<UserInfo, Throwable> {
        // The Result is typed with AuthException because VerifyEmailHandler maps failures before
        // it resumes.
        val result = suspendCoroutine<Result<LoginData, AuthException>> { continuation ->
            val queryParams = QueryParams()
            queryParams.setVtoken(verifyToken)
            authenticationApi.verifyEmail(
                queryParams,
                VerifyEmailHandler(ssoConfig.publicationName, continuation, this)
            )
        }

        // Tokens and the user are stored only on success, and before the result is returned. On
        // Err, nothing is written to the session.
        if (result is Ok) {
            val (accessToken, refreshToken, info) = result.value
            loginRepository.storeTokens(accessToken.value, refreshToken.value)
            loginRepository.saveUser(info)
        }
        // Only the user info reaches the caller. The tokens stay in the session manager.
        return result.map { it.userInfo }
    }
}
