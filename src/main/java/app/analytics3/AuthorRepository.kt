package app.analytics3

import androidx.annotation.WorkerThread
import com.jaltevio.domain.model.Author
import result.Result

/**
 * Local author storage; isAuthorFollowed is synchronous and blocks its worker thread.
 */
interface AuthorRepository {
    /**
     * Saves an author item to local db.
     */
    suspend fun saveAuthor(author: Author)

    /**
     * Attempts to read an author from local db if it exists.
     */
    suspend fun getAuthor(authorId: String): Result<Author?, Throwable>

    /**
     * Updates an author followed value in local db.
     */
    suspend fun setFollowed(authorId: String, isFollowed: Boolean)

    /**
     * Queries local db if an author is followed.
     */
    @WorkerThread
    fun isAuthorFollowed(authorId: String): Boolean

    /**
     * Deletes an author from local db.
     */
    suspend fun deleteAuthor(authorId: String)

    /**
     * Gets the list of authors.
     */
    suspend fun getAllAuthors(): List<Author>
}
