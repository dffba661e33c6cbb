/*
 * Stores article responses by table id. Writing can throw IOException, reading can also throw
 * ClassNotFoundException, and reading may return null.
 */
package app.cache

import com.jaltevio.news.remote.model.ArticleResponseDto
import java.io.IOException

interface ArticleCache {
    fun countEntries(): Long
    fun removeArticle(articleId: String): Boolean
    @Throws(IOException::class)
    fun writeArticle(articleResponseDto: ArticleResponseDto, articleTableId: String?)
    fun containsArticle(articleId: String): Boolean
    fun deleteAll(): Int
    @Throws(IOException::class, ClassNotFoundException::class)
    fun readArticle(articleTableId: String): ArticleResponseDto?
}
