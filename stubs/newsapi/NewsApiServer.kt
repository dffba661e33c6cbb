// Stands for the news API server behind NewsApi: serves on loopback the documents put into it.
package newsapi

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * GET by path: "path?query" as put, else "path". Each document has an ETag; a matching
 * If-None-Match gets 304. Unknown paths get 404.
 */
class NewsApiServer : Closeable {

    class Document(val body: ByteArray, val contentType: String) {
        val eTag = "\"" + MessageDigest.getInstance("SHA-1").digest(body).joinToString("") { "%02x".format(it) } + "\""
    }

    data class Request(val path: String, val ifNoneMatch: String?, val status: Int)

    private val documents = ConcurrentHashMap<String, Document>()
    val requests: MutableList<Request> = CopyOnWriteArrayList()
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun put(path: String, json: String) = put(path, json.toByteArray(), "application/json; charset=utf-8")

    fun put(path: String, body: ByteArray, contentType: String) = apply {
        documents["/" + path.removePrefix("/")] = Document(body, contentType)
    }

    fun remove(path: String) = apply { documents.remove("/" + path.removePrefix("/")) }

    /** Each file under [dir] is served at its relative path; "x.json" is served at "x". */
    fun putAll(dir: File) = apply {
        dir.walk().filter { it.isFile }.forEach { file ->
            val path = file.relativeTo(dir).invariantSeparatorsPath
            if (path.endsWith(".json")) put(path.removeSuffix(".json"), file.readText())
            else put(path, file.readBytes(), "application/octet-stream")
        }
    }

    fun start(port: Int = DEFAULT_PORT) = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange -> try { serve(exchange) } finally { exchange.close() } }
            start()
        }
    }

    private fun serve(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val document = uri.rawQuery?.let { documents[uri.rawPath + "?" + it] } ?: documents[uri.rawPath]
        val ifNoneMatch = exchange.requestHeaders.getFirst("If-None-Match")
        val status = when {
            // HEAD also gets 405 here, whereas HTTP servers generally answer HEAD like GET, with
            // headers and no body.
            exchange.requestMethod != "GET" -> 405
            document == null -> 404
            // The header is matched only as one exact string, so a list of tags, a weak tag or *
            // gets 200 here, though HTTP counts each of them as a match.
            ifNoneMatch == document.eTag -> 304
            else -> 200
        }
        requests.add(Request(uri.toString(), ifNoneMatch, status))
        if (status == 200) {
            exchange.responseHeaders.add("Content-Type", document!!.contentType)
            exchange.responseHeaders.add("ETag", document.eTag)
            exchange.sendResponseHeaders(200, document.body.size.toLong())
            exchange.responseBody.write(document.body)
        } else {
            if (status == 304) exchange.responseHeaders.add("ETag", document!!.eTag)
            exchange.sendResponseHeaders(status, -1)
        }
    }

    override fun close() {
        server?.stop(0)
        server = null
    }

    companion object {
        /** The port of res/values/config.xml's base_url. */
        const val DEFAULT_PORT = 8080
    }
}
