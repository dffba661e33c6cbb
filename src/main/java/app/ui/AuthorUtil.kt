/*
 * Helpers for author screens: show a bio dialog for one author or a list dialog for several, store
 * a follow change in the author and topic repositories, publish the follow outcome as a fragment
 * result, and send the matching analytics event. afterFollow suspends until both repository
 * updates finish, and only then starts the topic-update broadcast on the main dispatcher.
 */
package app.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import analytics.contract.ArticleEventTracker

import app.analytics3.AuthorRepository
import app.analytics3.TopicRepository

import com.jaltevio.domain.model.Author

import events.Event
import events.EventBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

object AuthorUtil {
    private fun showAuthorsListDialog(fragmentManager: FragmentManager, authors: List<Author>) {
        AuthorsListDialog.newDialog(authors).show(fragmentManager, "authorsListDialog")
    }

    suspend fun afterFollow(
        authorRepository: AuthorRepository,
        topicRepository: TopicRepository,
        author: Author,
        follow: Boolean
    ): Job {
        // coroutineScope returns only after both children finish, so the joinAll below finds them
        // already done; if one child fails, the other is cancelled and the error is rethrown, so
        // no event is sent.
        coroutineScope {
            listOf(
                launch {
                    authorRepository.saveAuthor(author)
                    authorRepository.setFollowed(author.authorId, follow)
                },
                launch {
                    topicRepository.setAuthorFollowed(author, follow)
                }
            )
        }.joinAll()

        // This runs in a new scope that does not belong to the caller, so cancelling the caller
        // does not stop the emit; the returned Job lets the caller wait for it.
        return CoroutineScope(Dispatchers.Main).launch {
            EventBus.emit(Event.SelectedTopicsUpdated(Event.TopicSource.AUTHOR))
        }
    }

    fun showAuthorDialog(
        fragmentManager: FragmentManager,
        author: Author?,
        follow: Boolean
    ) {
        // A null author throws a NullPointerException here.
        AuthorBioDialog
            .newInstance(author!!, follow)
            .show(fragmentManager, "authorDialog")
    }

    fun showAuthors(fragmentManager: FragmentManager, authors: List<Author>) {
        if (authors.isEmpty()) return

        // A single author opens the bio dialog with follow set to true; two or more open the list
        // dialog.
        if (authors.size == 1) {
            showAuthorDialog(fragmentManager, authors[0], true)
        } else {
            showAuthorsListDialog(fragmentManager, authors)
        }
    }

    fun setFollowResult(fragmentManager: FragmentManager, isFollowing: Boolean) {
        // A listener must register for "author_request" and read the boolean under
        // "author_result".
        fragmentManager.setFragmentResult(
            "author_request",
            bundleOf("author_result" to isFollowing)
        )
    }

    fun trackFollow(
        analyticsRepository: ArticleEventTracker,
        authorId: String?,
        follow: Boolean
    ) {
        if (follow) {
            analyticsRepository.trackAuthor(authorId)
        } else {
            analyticsRepository.trackAuthorUnfollow(authorId)
        }
    }
}
