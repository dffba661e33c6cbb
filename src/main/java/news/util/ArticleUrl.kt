/*
 * Parses an article URL into a host without a leading www and a numeric article id. The
 * constructor adds an http scheme when none is present, parses with java.net.URI, and then picks
 * the id rule by host. When the host equals expressUrl it takes the first run of three or more
 * digits; otherwise it takes the last digit run in the path. Empty input and the caught parse
 * errors leave both articleId and host empty.
 */
package news.util

import logging.Logger
import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern

class ArticleUrl(url: String, expressUrl: String) {
    private var url: String
    lateinit var articleId: String
        private set
    var host: String = ""
        private set

    init {
        this.url = url
        try {
            // Normalizing comes first because java.net.URI reads a scheme-less string as a path
            // with a null host. normalizeUrl also throws IllegalArgumentException on an empty
            // string, which the catch turns into empty fields.
            this.url = normalizeUrl(url)

            val uri = URI(this.url)
            // host must be set before resolveId, because resolveId compares it with expressUrl.
            this.host = stripWww(uri.host)
            val path = uri.path
            resolveId(path, expressUrl)
        } catch (e: IllegalArgumentException) {
            Logger.warn("Could not parse article url: ${this.url}")
            // Resetting here guarantees the lateinit articleId is assigned on these failure paths,
            // so hasArticleId can be called without an uninitialized-property error.
            articleId = ""
            host = ""
        } catch (e: URISyntaxException) {
            Logger.warn("Could not parse article url: ${this.url}")
            articleId = ""
            host = ""
        }
    }

    /**
     * Returns the first run of at least three digits; for example, /world/123/story-45678 gives
     * 123.
     */
    private fun findFirstId(path: String?): String {
        if (path == null) {
            return ""
        }

        val m = ARTICLE_ID_PATTERN.matcher(path)
        return if (m.find()) m.group() else ""
    }

    /**
     * Keeps the last match from find, so /a/12/b-3456 gives 3456. A path with no digits gives an
     * empty id.
     */
    private fun findLastId(path: String?): String {
        if (path == null) {
            return ""
        }

        val m = LAST_NUMBER_PATTERN.matcher(path)
        var id = ""
        while (m.find()) {
            id = m.group()
        }
        return id
    }

    private fun stripWww(host: String?): String {
        if (host == null) {
            return ""
        }

        return if (host.startsWith("www.")) host.substring(4) else host
    }

    private fun resolveId(path: String, expressUrl: String) {
        // This is an exact, case-sensitive string match; any other host, including a subdomain of
        // expressUrl, takes the last-number rule.
        articleId =
            if (host == expressUrl) {
                findFirstId(path)
            } else {
                findLastId(path)
            }
    }

    private fun normalizeUrl(url: String): String {
        require(url.isNotEmpty()) { "Empty url" }

        return if (SCHEME_PATTERN.matcher(url).matches()) {
            url
        } else {
            "http://$url"
        }
    }

    /**
     * False both when no digits were found and after a parse failure.
     */
    fun hasArticleId(): Boolean = articleId.isNotEmpty()

    companion object {
        private val SCHEME_PATTERN: Pattern = Pattern.compile("^\\w+://.*")
        // The lookahead (?!.*\d) rejects any digit run that has another digit after it, so only
        // the final run can match.
        private val LAST_NUMBER_PATTERN: Pattern = Pattern.compile("(\\d+)(?!.*\\d)")
        // Needs at least three consecutive digits, so one- and two-digit runs are skipped.
        private val ARTICLE_ID_PATTERN: Pattern = Pattern.compile("(\\d{3,})")
    }
}
