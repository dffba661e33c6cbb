// Stands for the text-to-speech API behind TextToSpeechApi: on loopback, keeps each article's synthesis
// request, reports it in progress then completed, and serves its metadata and the audio file it holds.
package ttsapi

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap

/**
 * GET /tts/status/{publisher}/{articleId}: the first request starts a synthesis; it stays
 * "In Progress" for [pollsInProgress] status requests, then is "Completed" with its metadata address
 * as info. Articles marked with [fail] answer 500. GET /tts/metadata/{articleId}, /tts/audio/{articleId}.
 */
class TextToSpeechServer(private val pollsInProgress: Int = 1, val audio: ByteArray = silentWav()) : Closeable {

    /** Status requests seen per "publisher/articleId". */
    val syntheses = ConcurrentHashMap<String, Int>()
    private val failing = ConcurrentHashMap.newKeySet<String>()
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/tts"

    fun fail(articleId: String) = apply { failing.add(articleId) }

    fun start(port: Int = DEFAULT_PORT) = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/tts/") { exchange ->
                try { serve(exchange) } catch (e: Throwable) { e.printStackTrace(); throw e } finally { exchange.close() }
            }
            start()
        }
    }

    private fun serve(exchange: HttpExchange) {
        val parts = exchange.requestURI.path.removePrefix("/tts/").split("/")
        when {
            parts[0] == "status" && parts.size == 3 -> {
                val articleId = parts[2]
                if (articleId in failing) return send(exchange, 500, "{\"message\":\"synthesis failed\"}")
                val polls = syntheses.merge("${parts[1]}/$articleId", 1, Int::plus)!!
                val status = if (polls <= pollsInProgress) "In Progress" else "Completed"
                send(exchange, 200, "{\"status\":\"$status\",\"info\":\"$baseUrl/metadata/$articleId\"}")
            }
            parts[0] == "metadata" && parts.size == 2 && syntheses.keys.any { it.endsWith("/" + parts[1]) } ->
                send(exchange, 200, metadata(parts[1]))
            parts[0] == "audio" && parts.size == 2 -> {
                exchange.responseHeaders.add("Content-Type", "audio/wav")
                exchange.sendResponseHeaders(200, audio.size.toLong())
                exchange.responseBody.write(audio)
            }
            else -> send(exchange, 404, "{}")
        }
    }

    private fun metadata(articleId: String) = """{"engine":"standard","lengthMs":1000,
        "outputFormats":{"speechMarks":"json","audio":"wav"},"sampleRate":8000,"speechMarkTypes":[],
        "textType":"ssml","voiceId":"voice","state":"Completed","urls":{"audio":"$baseUrl/audio/$articleId",
        "image":"$baseUrl/image/$articleId","ssml":"","speechMarks":""}}"""

    private fun send(exchange: HttpExchange, code: Int, json: String) {
        val body = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.write(body)
    }

    override fun close() {
        server?.stop(0)
    }

    companion object {
        const val DEFAULT_PORT = 8089

        /** [seconds] of 8 kHz mono 8-bit silence as a WAV file. */
        fun silentWav(seconds: Int = 1): ByteArray {
            val samples = 8000 * seconds
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
                put("RIFF".toByteArray()); putInt(36 + samples); put("WAVEfmt ".toByteArray())
                putInt(16); putShort(1); putShort(1); putInt(8000); putInt(8000); putShort(1); putShort(8)
                put("data".toByteArray()); putInt(samples)
            }
            return ByteArrayOutputStream().apply { write(header.array()); write(ByteArray(samples) { 128.toByte() }) }.toByteArray()
        }
    }
}
