// Stands for the LoginRadius identity API that the AuthenticationAPI stand-in calls (system property
// loginradius.api.url) and the sign-in proxy in front of its manage API (system property loginradius.proxy.url):
// on loopback, keeps the accounts it is given or that register, checks passwords, issues tokens.
package loginradius

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class SignInServer : Closeable {

    class Account(val uid: String, val email: String, var password: String, val firstName: String?, val lastName: String?) {
        var verified = false
        var userName: String? = null
    }

    /** Accounts by email; tokens name the account's email. */
    val accounts = ConcurrentHashMap<String, Account>()
    /**
     * Tokens in these maps never expire, unlike LoginRadius tokens, and loginData returns no
     * expires_in.
     */
    val accessTokens = ConcurrentHashMap<String, String>()
    val verificationTokens = ConcurrentHashMap<String, String>()
    val resetTokens = ConcurrentHashMap<String, String>()
    val sotts: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val refreshTokens = ConcurrentHashMap<String, String>()
    private val gson = Gson()
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}"

    fun addAccount(email: String, password: String, firstName: String? = null, lastName: String? = null, verified: Boolean = true) =
        Account(UUID.randomUUID().toString(), email, password, firstName, lastName).also {
            it.verified = verified
            accounts[email] = it
        }

    /** Starts on a free loopback port and points the AuthenticationAPI stand-in at it. */
    fun start() = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/identity/v2/") { exchange ->
                try { serve(exchange) } catch (e: Throwable) { e.printStackTrace(); throw e } finally { exchange.close() }
            }
            createContext("/loginradius/proxy/v2") { exchange ->
                try { proxy(exchange) } catch (e: Throwable) { e.printStackTrace(); throw e } finally { exchange.close() }
            }
            start()
        }
        System.setProperty("loginradius.api.url", baseUrl)
        System.setProperty("loginradius.proxy.url", "$baseUrl/loginradius/proxy/v2")
    }

    private fun serve(exchange: HttpExchange) {
        // Unlike LoginRadius, no call here checks the apikey query parameter, so any apikey, or
        // none, is accepted.
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val body = exchange.requestBody.readBytes().decodeToString()
            .takeIf { it.isNotBlank() }?.let { gson.fromJson(it, JsonObject::class.java) } ?: JsonObject()
        fun str(name: String) = body.entrySet().firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.takeIf { !it.isJsonNull }?.asString
        val path = exchange.requestURI.path.removePrefix("/identity/v2/auth/")
        when ("${exchange.requestMethod} $path") {
            "POST login" -> {
                val account = accounts[str("email")] ?: return error(exchange, 938, "The email is not registered")
                if (account.password != str("password")) return error(exchange, 966, "The email or password is wrong")
                if (!account.verified) return error(exchange, 970, "The email is not verified")
                send(exchange, 200, loginData(account))
            }
            "POST register" -> {
                val email = body.getAsJsonArray("Email")?.firstOrNull()?.asJsonObject?.get("Value")?.asString
                val password = str("Password")
                if (!sotts.remove(query["sott"])) return error(exchange, 1200, "The SOTT is not valid")
                if (email.isNullOrBlank() || password.isNullOrBlank()) return error(exchange, 908, "A required field is missing")
                if (accounts.containsKey(email)) return error(exchange, 936, "The email is already registered")
                addAccount(email, password, str("FirstName"), str("LastName"), verified = false)
                // LoginRadius would email this token, but here it is only stored, so a caller must
                // take it from verificationTokens.
                verificationTokens[UUID.randomUUID().toString()] = email
                send(exchange, 200, mapOf("IsPosted" to true))
            }
            "PUT register" -> {
                val account = accounts[str("email")] ?: return error(exchange, 938, "The email is not registered")
                if (account.verified) return error(exchange, 1025, "The email is already verified")
                verificationTokens[UUID.randomUUID().toString()] = account.email
                send(exchange, 200, mapOf("IsPosted" to true))
            }
            "GET email" -> {
                val email = verificationTokens.remove(query["verificationtoken"]) ?: return error(exchange, 973, "The verification link is not valid")
                val account = accounts.getValue(email).apply { verified = true }
                send(exchange, 200, mapOf("IsPosted" to true, "Data" to loginData(account)))
            }
            "POST password" -> {
                val account = accounts[str("email")] ?: return error(exchange, 938, "The email is not registered")
                // As with registration, no reset email is sent, and the token can be read only
                // from resetTokens.
                resetTokens[UUID.randomUUID().toString()] = account.email
                send(exchange, 200, mapOf("IsPosted" to true))
            }
            "PUT password/reset" -> {
                // Reset tokens never expire here, so this error comes only for an unknown or
                // already used token.
                val email = resetTokens.remove(str("resettoken")) ?: return error(exchange, 975, "The reset link has expired")
                accounts.getValue(email).password = str("password") ?: return error(exchange, 908, "A required field is missing")
                send(exchange, 200, mapOf("IsPosted" to true))
            }
            "GET username" -> send(exchange, 200, mapOf("IsExist" to accounts.values.any { it.userName == query["username"] }))
            "PUT username" -> {
                val account = accountOf(query) ?: return error(exchange, 906, "The access token is invalid")
                if (accounts.values.any { it.userName == str("username") }) return error(exchange, 1017, "The username is taken")
                account.userName = str("username")
                send(exchange, 200, mapOf("IsPosted" to true))
            }
            "GET account" -> send(exchange, 200, profile(accountOf(query) ?: return error(exchange, 906, "The access token is invalid")))
            else -> error(exchange, 1134, "Unknown call")
        }
    }

    /** The proxy: runs the manage call named in the body (apiPath, apiMethod) with the server's key and secret. */
    private fun proxy(exchange: HttpExchange) {
        val body = gson.fromJson(exchange.requestBody.readBytes().decodeToString(), JsonObject::class.java)
        val path = body.get("apiPath")?.asString.orEmpty()
        val account = body.get("accessToken")?.takeIf { !it.isJsonNull }?.asString?.let(accessTokens::get)?.let(accounts::get)
        when {
            path == "/identity/v2/manage/account/sott" ->
                send(exchange, 200, mapOf("Sott" to UUID.randomUUID().toString().also { sotts += it }))
            path == "/identity/v2/manage/account/access_token/refresh" -> {
                val email = refreshTokens[body.getAsJsonObject("params")?.get("refresh_token")?.asString]
                    ?: return error(exchange, 906, "The refresh token is invalid")
                val token = UUID.randomUUID().toString()
                accessTokens[token] = email
                send(exchange, 200, mapOf("access_token" to token))
            }
            path.startsWith("/identity/v2/manage/account/") && body.get("apiMethod")?.asString == "DELETE" -> {
                if (account == null || account.uid != path.substringAfterLast("/")) return error(exchange, 906, "The access token is invalid")
                accounts.remove(account.email)
                accessTokens.values.removeIf { it == account.email }
                send(exchange, 200, mapOf("IsDeleted" to true))
            }
            else -> error(exchange, 1134, "Unknown call")
        }
    }

    private fun accountOf(query: Map<String, String>) = accessTokens[query["access_token"]]?.let(accounts::get)

    private fun loginData(account: Account): Map<String, Any?> {
        val token = UUID.randomUUID().toString()
        accessTokens[token] = account.email
        val refreshToken = UUID.randomUUID().toString()
        refreshTokens[refreshToken] = account.email
        return mapOf("access_token" to token, "refresh_token" to refreshToken, "Profile" to profile(account))
    }

    /**
     * Only these fields are returned, far fewer than a LoginRadius profile holds.
     */
    private fun profile(account: Account) = mapOf(
        "Uid" to account.uid, "FirstName" to account.firstName, "LastName" to account.lastName,
        "Email" to listOf(mapOf("Type" to "Primary", "Value" to account.email)),
        "UserName" to account.userName, "Provider" to "Email", "EmailVerified" to account.verified,
    )

    private fun error(exchange: HttpExchange, code: Int, description: String) =
        send(exchange, 400, mapOf("ErrorCode" to code, "Description" to description, "Message" to description))

    private fun send(exchange: HttpExchange, status: Int, value: Any) {
        val bytes = gson.toJson(value).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    override fun close() {
        server?.stop(0)
    }
}
