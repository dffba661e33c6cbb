/*
 * Fetches an author bio from the news API, converts it to an Author, keeps the follow state
 * already known to the repository, stores the result and returns the author id. The API call runs
 * inside runCatching, and map applies the conversion and save only to a successful response.
 */
package author.remote

import app.author.AuthorRepository
import com.jaltevio.domain.model.Author
import com.jaltevio.news.remote.NewsApi
import com.jaltevio.news.remote.model.AuthorBioResponseDto
import result.Result
import result.map
import result.runCatching

class AuthorBioRequest(
    private val newsApi: NewsApi,
    private val authorDataSource: AuthorRepository,
) {

    private fun hasCachedAuthor(author: Author): Boolean {
        return authorDataSource.isFollowing(author.authorId)
    }

    /**
     * The numeric id becomes a string, and a missing links block or image url becomes an empty
     * string.
     */
    private fun toAuthor(authorBio: AuthorBioResponseDto): Author = Author(
        authorBio.data.id.toString(),
        authorBio.data.attributes.name,
        authorBio.data.links?.imageUrl ?: "",
        authorBio.data.attributes.jobTitle,
        authorBio.data.attributes.description,
        false,
    )

    private fun saveAuthor(author: Author): Long = authorDataSource.insertAuthor(author)

    suspend fun execute(url: String?): Result<String, Throwable> {

        // The non-null assertion on url is evaluated inside the runCatching block, together with
        // the network call.
        val result = runCatching { newsApi.getAuthorBio(url!!) }

        return result.map { authorBio: AuthorBioResponseDto ->
            val author = toAuthor(authorBio)
            // The follow flag is replaced by the repository's isFollowing answer for this author
            // id, so storing a fresh bio keeps the user's existing follow state.
            val updatedAuthor = author.copy(isFollowed = hasCachedAuthor(author))
            saveAuthor(updatedAuthor)
            // The row id returned by insertAuthor is dropped; the Result carries the author id
            // taken from the response.
            updatedAuthor.authorId
        }
    }
}
