/*
 * Declares synchronous author operations for lookup, listing, counting, insertion and follow
 * state, returning plain values without callbacks or coroutines.
 */
package app.author

import com.jaltevio.domain.model.Author

interface AuthorRepository {
    fun getAuthor(authorId: String): Author?
    fun getAuthorCount(): Int
    fun setFollowing(authorId: String, follow: Boolean): Boolean
    fun getFollowerCount(): Long
    fun getAuthors(): List<Author>
    fun insertAuthor(author: Author): Long
    fun getUnreadCount(): Int
    fun getLastSyncTime(): Long
    fun isFollowing(authorId: String): Boolean
    fun getCachedCount(): Long
}
