/*
 * Turns player intents into MetadataState updates and event-bus notifications. A play request
 * emits Requested, dispatches Loading, then polls the repository for the article's status until it
 * reports completion. It then fetches the metadata using the info that status returned, and
 * dispatches Loaded or Error. Stop cancels the coroutines in the executor's scope, emits Hide and
 * dispatches Hidden, while Pause only dispatches Empty. Fetches run in the executor's scope, but
 * each event is emitted from its own main-dispatcher scope.
 */
package texttospeech.player

import app.state2.RequestState
import events.Event
import events.EventBus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import repository.TtsRepository
import result.Err
import result.Ok
import store.StoreExecutor

class TextToSpeechPlayerExecutor(
    private val repository: TtsRepository,
    private val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher
) : StoreExecutor<PlayerIntent, Nothing, PlaybackState, MetadataState, Nothing>(mainContext) {

    private fun startPlayback(articleId: String, articleTitle: String, publisher: String) {
        // Requested is emitted before Loading; the Loaded and Error outcomes later emit Cancel for
        // the same article id.
        emitEvent(Event.TextToSpeechEvent(articleId = articleId, textToSpeechState = RequestState.Requested))
        dispatch(MetadataState.Loading)
        retrieveRemoteData(articleId, articleTitle, publisher)
    }

    private fun stopPlayback(articleId: String) {
        // Cancels the jobs of every coroutine launched in scope, including a poll suspended in its
        // delay, so the retry chain ends before Hidden is dispatched.
        scope.coroutineContext.cancelChildren()
        emitEvent(Event.TextToSpeechEvent(articleId = articleId, textToSpeechState = RequestState.Hide))
        dispatch(MetadataState.Hidden)
    }

    private fun resetState() {
        // Only clears the metadata to Empty and cancels nothing, so a poll or fetch still running
        // in scope stays active.
        dispatch(MetadataState.Empty)
    }

    /**
     * getState is passed through to handleIntent, which does not read it.
     */
    override fun executeIntent(intent: PlayerIntent, getState: () -> PlaybackState) {
        handleIntent(intent as PlayerIntent, getState)
    }

    protected fun handleIntent(
        intent: PlayerIntent,
        getState: () -> PlaybackState
    ) {
        when (intent) {
            is PlayerIntent.PlayArticle -> startPlayback(
                articleId = intent.articleId,
                articleTitle = intent.articleTitle,
                publisher = intent.publisher
            )

            is PlayerIntent.Pause -> resetState()
            is PlayerIntent.StopArticle -> stopPlayback(articleId = intent.articleId)
        }
    }

    /**
     * Called with the info string from a Completed status. Both outcomes emit Cancel to close the
     * earlier Requested, and Loaded carries the article id and title from the intent.
     */
    private fun loadMetadata(articleId: String, articleTitle: String, info: String) {
        scope.launch {
            repository.fetchMetadata(info).run {
                when (this) {
                    is Ok -> {
                        dispatch(MetadataState.Loaded(articleId, articleTitle, value))
                        emitEvent(
                            Event.TextToSpeechEvent(
                                articleId = articleId,
                                textToSpeechState = RequestState.Cancel
                            )
                        )
                    }

                    is Err -> {
                        dispatch(MetadataState.Error(error))
                        emitEvent(
                            Event.TextToSpeechEvent(
                                articleId = articleId,
                                textToSpeechState = RequestState.Cancel
                            )
                        )
                    }

                    else -> { /* Exhaustive */
                    }
                }
            }
        }
    }

    /**
     * Polls the article's status; "In Progress" waits and retries with one fewer attempt. Starting
     * at 5, calls run with counts 5, 4, 3, 2, 1, 0. That allows up to six status fetches and five
     * 4-second waits (20 s) before the count-0 call dispatches "unavailable".
     */
    private fun retrieveRemoteData(
        articleId: String,
        articleTitle: String,
        publisher: String,
        attemptCount: Int = 5
    ) {
        scope.launch {
            repository.fetchStatus(articleId, publisher).run {
                when (this) {
                    is Ok -> {
                        val status = value.status
                        // A status other than these two strings matches no branch, so nothing is
                        // dispatched or emitted and the state stays Loading.
                        when (status) {
                            "In Progress" -> {
                                if (attemptCount <= 0) {
                                    dispatch(MetadataState.Error(Exception("unavailable")))
                                    emitEvent(
                                        Event.TextToSpeechEvent(
                                            articleId = articleId,
                                            textToSpeechState = RequestState.Cancel
                                        )
                                    )
                                } else {
                                    // 2 * 2000L gives 4000 ms between polls. delay suspends, so a
                                    // stop request can cancel the wait.
                                    delay(2 * 2000L)
                                    // The retry launches a new coroutine in scope from inside this
                                    // one, which then finishes; it does not wait for the retry.
                                    retrieveRemoteData(
                                        articleId,
                                        articleTitle,
                                        publisher,
                                        attemptCount - 1
                                    )
                                }
                            }

                            "Completed" -> loadMetadata(articleId, articleTitle, value.info)
                        }
                    }

                    is Err -> {
                        // A failed status fetch ends polling at once, with no retry.
                        dispatch(MetadataState.Error(error))
                        emitEvent(
                            Event.TextToSpeechEvent(
                                articleId = articleId,
                                textToSpeechState = RequestState.Cancel
                            )
                        )
                    }

                    else -> { /* Exhaustive */
                    }
                }
            }
        }
    }

    private fun emitEvent(event: Event) {
        // Runs on a fresh main-dispatcher scope rather than the executor's scope, so
        // cancelChildren in stopPlayback does not cancel an emit that has already been launched.
        CoroutineScope(Dispatchers.Main).launch {
            EventBus.emit(event)
        }
    }
}
