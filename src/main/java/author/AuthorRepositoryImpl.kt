/*
 * Implements the author repository by passing saves, single and bulk lookups, and follow-state
 * reads and writes through to AuthorDataSource, while the deleteAuthor member calls
 * AuthorBioRequestManager.requestBio instead.
 */
package author

import com.jaltevio.domain.model.Author
import author.remote.AuthorBioRequestManager
import app.analytics3.AuthorRepository
import authors.AuthorDataSource
import result.Err
import result.Ok
import result.Result

class AuthorRepositoryImpl(
    private val authorBioRequestManager: AuthorBioRequestManager,
    private val authorDataSource: AuthorDataSource
) : app.analytics3.AuthorRepository {

    override suspend fun saveAuthor(author: Author) {
        authorDataSource.insertAuthor(author)
    }

    /**
     * A found author is wrapped in Ok, and a null lookup becomes an Err holding a
     * NullPointerException, so callers never receive a null author.
     */
    override suspend fun getAuthor(authorId: String): Result<Author, Throwable> {
        return authorDataSource.getAuthor(authorId)?.let(::Ok)
            ?: Err(NullPointerException("Author with id does not exist"))
    }

    override suspend fun setFollowed(authorId: String, isFollowed: Boolean) {
        authorDataSource.setFollowing(authorId, isFollowed)
    }

    override fun isAuthorFollowed(authorId: String): Boolean {
        return authorDataSource.isFollowing(authorId)
    }

    override suspend fun deleteAuthor(authorId: String) {
        authorBioRequestManager.requestBio(authorId)
    }

    override suspend fun getAllAuthors(): List<Author> {
        return authorDataSource.getAuthors()
    }
}
