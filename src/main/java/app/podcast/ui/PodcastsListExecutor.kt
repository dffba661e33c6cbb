/*
 * Runs the podcast list screen's store logic. It turns UI actions into reducer messages and
 * one-off view effects, and it forwards media session callbacks into a shared flow. SetupData
 * stores the topic key and browser, then LoadPodcasts starts the work. Repository emissions are
 * merged with three reload triggers: playback updates, finished topic loads and swipe to refresh.
 * Each episode is mapped to a feed item carrying its playing state, and the list is dispatched.
 * The same playback update flow also feeds the error snackbar, so SetupData must run before
 * LoadPodcasts, because topicKey is lateinit and onConnected dereferences mediaBrowser with !!.
 */
package app.podcast.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import logging.Logger
import app.media.FeedItem
import app.media.MediaControllerUpdate
import app.player.MediaControllerUtils
import app.player3.PlayerErrorMessageProvider
import app.topic2.TopicArticleRepository
import events.Event
import events.EventBus
import events.matchesTopic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.StoreExecutor
import podcast.data.Episode

/**
 * Work runs in the executor's scope, and UI-facing collectors switch to mainContext; ioContext is
 * held but not used by any code in this class.
 */
class PodcastsListExecutor(
    val repository: TopicArticleRepository,
    private val podcastModelMapper: EpisodeMapper,
    private val errorMapper: PlayerErrorMessageProvider,
    val mainContext: CoroutineDispatcher,
    private val ioContext: CoroutineDispatcher,
) : StoreExecutor<PodcastContract.Action, PodcastListAction, PodcastContract.State, PodcastListMsg, PodcastContract.Effect>(mainContext) {

    /**
     * Assigned only by connect; any flow that reads it before a SetupData action throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var topicKey: String
    /**
     * Set by either connect or connectService, and onConnected requires it to be non-null.
     */
    private var mediaBrowser: MediaBrowserCompat? = null
    /**
     * Has no replay and no buffer, so an update emitted while nobody collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    private val updateChannel = MutableSharedFlow<MediaControllerUpdate>()

    /**
     * Both the list reload and the error listener collect this view, and each collector receives
     * every update.
     */
    private val playbackUpdates: SharedFlow<MediaControllerUpdate>
        get() = updateChannel.asSharedFlow()

    /**
     * Adds a trailing EmptyFeedItem only to a non-empty list, copied into a new ArrayList so the
     * caller's list is untouched; 3 episodes become 4 items, while an empty list is returned as
     * is.
     */
    private fun addFooterItem(podcastModels: List<FeedItem>): List<FeedItem> {
        var result: List<FeedItem> = podcastModels
        if (podcastModels.isNotEmpty()) {
            result = ArrayList(podcastModels)
            result.add(FeedItem.EmptyFeedItem)
        }
        return result
    }

    /**
     * Every emission of onConnectedListener publishes Dismiss, and collection lasts as long as the
     * executor's scope.
     */
    private fun connectService(
        browser: MediaBrowserCompat?,
        onConnectedListener: Flow<Any>,
    ) {
        mediaBrowser = browser
        scope.launch {
            withContext(mainContext) {
                onConnectedListener.collect {
                    publish(PodcastContract.Effect.Dismiss)
                }
            }
        }
    }

    /**
     * For each repository emission, picks the episode with the given id; if none matches, first
     * throws NoSuchElementException, which catch logs, ending the flow without a value.
     */
    private fun getEpisodeFlow(id: String): Flow<Episode?> =
        repository
            .observeArticles(topicKey = topicKey)
            .flatMapMerge { episodes ->
                flow { emit(episodes.first { it.id == id }) }
            }
            .catch {
                Logger.e(it)
            }

    /**
     * A controller that is on different media reports 0 here, so only the episode currently loaded
     * can show as playing.
     */
    private fun getStateIfMatching(mediaController: MediaControllerCompat, mediaId: String?): Int {
        return if (MediaControllerUtils.controllerMatches(mediaController, mediaId)) {
            isPlaying(mediaController)
        } else 0
    }

    // Finished (not loading) load events of the current topic
    private val playerEvents: Flow<Event> = EventBus
        .events
        .filter { event ->
            event is Event.TopicLoadState && event.matchesTopic(topicKey) && !event.isLoading
        }

    /**
     * Each trigger re-subscribes to the repository through flatMapLatest, so a newer trigger
     * cancels the reload the previous one started. Playback updates are debounced, so a burst
     * arriving within 200 ms causes one reload. Every list is mapped using the controller's state
     * at mapping time, so the playing marker follows the session.
     */
    private fun getPodcastModels(mediaController: MediaControllerCompat, swipeToRefreshListener: Flow<Int?>): Flow<List<FeedItem>> {
        // Cold flow: every collection, including each flatMapLatest restart, starts a fresh
        // observeArticles call.
        val podcastListLoadingFlow = getPodcastsFromRepo()

        return listOf(
            podcastListLoadingFlow,
            // Play/Pause triggers a update
            playbackUpdates
                .debounce(200L)
                .catch { Logger.e(it) }
                .flatMapLatest { podcastListLoadingFlow },
            // a finished topic load triggers a update
            playerEvents
                .onEach { emitReload() }
                .onEach { repository.removeTopic(topicKey) }
                .flatMapLatest { podcastListLoadingFlow },
            // swipe to refresh reloads the topic
            swipeToRefreshListener
                .onEach { repository.removeTopic(topicKey) }
                .onEach { repository.refreshTopic(topicKey) }
                .flatMapLatest { podcastListLoadingFlow },
        ).merge()
            .flatMapMerge { podcastList ->
                flow { emit(podcastList.map { podcast -> toPodcastModel(podcast, mediaController) }) }
                    .catch {
                        // A mapping failure drops just this list; the merged sources keep running.
                        Logger.e(it)
                    }
                    .map { addFooterItem(it) }
            }
    }

    /**
     * On failure, logs the error and dispatches it as a state message, which completes only this
     * collection.
     */
    private fun getPodcastsFromRepo(): Flow<List<Episode>> =
        repository
            .observeArticles(topicKey = topicKey)
            .catch { exception ->
                Logger.e(exception)
                // Shown as the error state; the reload triggers stay collected, so a pull to
                // refresh tries again.
                dispatch(PodcastListMsg.Error(exception))
            }

    // 1 while playing, buffering or connecting, else 0
    private fun isPlaying(mediaController: MediaControllerCompat?): Int =
        when (mediaController?.playbackState?.state
            ?: PlaybackStateCompat.STATE_NONE) {
            // A null controller or null playback state falls back to STATE_NONE and so gives 0.
            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_BUFFERING,
            PlaybackStateCompat.STATE_CONNECTING,
            -> 1
            else -> 0
        }

    /**
     * Load is dispatched before launching, so the loading state is set before the first list can
     * arrive.
     */
    private fun loadData(mediaController: MediaControllerCompat, swipeToRefreshListener: Flow<Int?>) {
        // Shows loading, then collects the feed and dispatches [PodcastListMsg.ShowPodcasts(it)]
        dispatch(PodcastListMsg.Load)
        scope.launch {
            getPodcastModels(mediaController, swipeToRefreshListener)
                .catch { exception ->
                    dispatch(PodcastListMsg.Error(exception))
                }
                .collect { podcastList ->
                    dispatch(PodcastListMsg.ShowPodcasts(podcastList))
                }
        }
    }

    /**
     * The two collectors are launched before onConnected pushes the controller's current metadata
     * and state into updateChannel.
     */
    private fun startLoading(
        mediaController: MediaControllerCompat,
        swipeToRefreshListener: Flow<Int?>
    ) {
        loadData(mediaController, swipeToRefreshListener)
        listenForErrors()
        onConnected(mediaController)
    }

    private fun getPlaybackErrorText(update: MediaControllerUpdate): String {
        // Reached only after isErrorUpdate has checked that state is non-null.
        return errorMapper.getErrorMessage(update.state!!)
    }

    private fun toPodcastModel(episode: Episode, mediaController: MediaControllerCompat): FeedItem {
        val mediaStatus = getEpisodeState(episode, mediaController)
        return podcastModelMapper.toPodcastModel(episode, mediaStatus)
    }

    /**
     * Runs for every finished load event of the topic, before the topic is removed from the
     * repository.
     */
    private fun emitReload() {
        publish(PodcastContract.Effect.Finish)
    }

    /**
     * Kept as one instance so that unregisterCallback removes the same object that onConnected
     * registered.
     */
    private val mediaCallback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) = handleMetadataChanged(metadata)
        override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat) = handlePlaybackStateChanged(playbackState)
    }

    /**
     * Routes each UI action to its handler; the getState lambda is not read.
     */
    override fun executeIntent(intent: PodcastContract.Action, getState: () -> PodcastContract.State) {
        when (intent) {
            is PodcastContract.Action.SetupData -> connect(intent.topicKey, intent.mediaBrowser)
            is PodcastContract.Action.OpenPodcast -> onPodcastClicked(intent.podcastModel)
            is PodcastContract.Action.PlayPodcast -> onPodcastMediaClicked(intent.podcastModel, intent.mediaController)
            is PodcastContract.Action.UnregisterCallback -> unregisterCallback(intent.controller)
            is PodcastContract.Action.LoadPodcasts -> startLoading(intent.controller, intent.swipeToRefreshListener)
            is PodcastContract.Action.RetrievePlayStoreIntent -> openInStore(intent.packageName)
            is PodcastContract.Action.ConnectService -> connectService(intent.mediaBrowser, intent.onConnectedListener)
        }
    }

    /**
     * Only Init is handled, by dispatching Refresh; any other action does nothing.
     */
    override fun executeAction(action: PodcastListAction, getState: () -> PodcastContract.State) {
        if (action is PodcastListAction.Init) {
            dispatch(PodcastListMsg.Refresh)
        }
    }

    private fun getEpisodeState(episode: Episode?, mediaController: MediaControllerCompat): Int {
        return getStateIfMatching(mediaController, episode?.mediaId)
    }

    /**
     * True only for a non-null state whose code is STATE_ERROR.
     */
    private fun isErrorUpdate(update: MediaControllerUpdate): Boolean {
        return update.state != null && update.state.state == PlaybackStateCompat.STATE_ERROR
    }

    /**
     * Turns each error update into a localized message and shows it as a snackbar effect.
     */
    private fun listenForErrors() {
        scope.launch {
            withContext(mainContext) {
                playbackUpdates
                    .filter { isErrorUpdate(it) }
                    .map { getPlaybackErrorText(it) }
                    .collect { message ->
                        publish(PodcastContract.Effect.SnackBarError(message))
                    }
            }
        }
    }

    /**
     * Decides by the session state. Paused, stopped or no state starts the tapped item. When
     * playing or buffering, the session is paused, and the tapped item then starts only if it is
     * not the one loaded: tapping the playing episode pauses it, and tapping another one switches
     * to it. Connecting pauses and reports progress, and states not listed do nothing.
     */
    private fun onMediaClicked(podcastItem: FeedItem.PodcastItem, mediaController: MediaControllerCompat) {
        Logger.d("onMediaClicked[%s] #1: %s", podcastItem.mediaStatus, podcastItem.headline)
        val stateOrigin = mediaController.playbackState
        var mediaId: String = podcastItem.id
        val state = stateOrigin?.state ?: PlaybackStateCompat.STATE_NONE
        Logger.d("Play button pressed, in state %s", state)
        when (state) {
            PlaybackStateCompat.STATE_PAUSED,
            PlaybackStateCompat.STATE_STOPPED,
            PlaybackStateCompat.STATE_NONE,
            -> playMedia(mediaId, mediaController)
            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_BUFFERING,
            -> {
                pauseMedia(mediaController)
                if (isPlayableEpisode(podcastItem, mediaController)) {
                    mediaId = podcastItem.id
                    playMedia(mediaId, mediaController)
                }
            }
            PlaybackStateCompat.STATE_CONNECTING -> {
                pauseMedia(mediaController)
                emitConnecting()
            }
            // stateOrigin is non-null here, because a null state was mapped to STATE_NONE above.
            PlaybackStateCompat.STATE_ERROR ->
                showErrorState(stateOrigin)
        }
    }

    /**
     * Callbacks cannot suspend, so the emit runs in a launched coroutine, and null metadata is
     * ignored.
     */
    private fun handleMetadataChanged(metadata: MediaMetadataCompat?) {
        Logger.d("onMetadataChanged %s", metadata)
        if (metadata == null) {
            return
        }
        scope.launch { updateChannel.emit(MediaControllerUpdate.fromMetadata(metadata)) }
    }

    /**
     * A null state is ignored; otherwise it is wrapped and emitted the same way as metadata.
     */
    private fun handlePlaybackStateChanged(stateOrigin: PlaybackStateCompat?) {
        Logger.d("onPlaybackStateChanged %s", stateOrigin)
        if (stateOrigin == null) {
            return
        }
        scope.launch {
            updateChannel.emit(MediaControllerUpdate.fromState(stateOrigin))
        }
    }

    /**
     * Builds a view intent with the market: scheme for the package, and has a web store URL
     * variant in the catch branch.
     */
    private fun openInStore(packageName: String) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
            publish(PodcastContract.Effect.LaunchIntent(intent))
        } catch (e: ActivityNotFoundException) {
            Logger.e(e)
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
            publish(PodcastContract.Effect.LaunchIntent(intent))
        }

    }

    /**
     * Stores the topic and browser that later loads depend on, then dismisses.
     */
    private fun connect(
        topicKey: String,
        mediaBrowser: MediaBrowserCompat?
    ) {
        this.topicKey = topicKey
        this.mediaBrowser = mediaBrowser
        publish(PodcastContract.Effect.Dismiss)
    }

    private fun showErrorState(stateOrigin: PlaybackStateCompat) {
        val message = errorMapper.getErrorMessage(stateOrigin)
        publish(PodcastContract.Effect.SnackBarError(message))
    }

    /**
     * Returns early while the browser is not connected. Otherwise it primes updateChannel with the
     * controller's current metadata and state, registers for further changes, and publishes Back.
     */
    fun onConnected(mediaController: MediaControllerCompat?) {
        if (!mediaBrowser!!.isConnected) return
        val controller: MediaControllerCompat? = mediaController
        Logger.d("PodcastLIstExecutor:onConnected, mediaController==null? %s", controller == null)
        if (controller != null) {
            handleMetadataChanged(controller.metadata)
            handlePlaybackStateChanged(controller.playbackState)
            controller.registerCallback(mediaCallback)
        }
        publish(PodcastContract.Effect.Back)
    }

    private fun unregisterCallback(mediaController: MediaControllerCompat?) {
        Logger.d("#unregisterCallback")
        mediaController?.unregisterCallback(mediaCallback)
    }

    /**
     * A mediaStatus of 0 means the item was not marked as playing; the id is also compared with
     * the controller's loaded media.
     */
    private fun isPlayableEpisode(podcastItem: FeedItem.PodcastItem, mediaController: MediaControllerCompat): Boolean {
        return podcastItem.mediaStatus == 0 &&
            !podcastItem.id.equals(mediaController.metadata.description.mediaId)
    }

    private fun emitMetadata(metadata: MediaMetadataCompat) {
        publish(PodcastContract.Effect.StartPodcastPlayer(metadata.description))
    }

    private fun pauseMedia(mediaController: MediaControllerCompat) {
        mediaController.transportControls?.pause()
    }

    private fun playMedia(mediaId: String, mediaController: MediaControllerCompat) {
        // No extras are passed with the play request.
        val bundle = Bundle.EMPTY
        mediaController.transportControls?.playFromMediaId(mediaId, bundle)
    }

    private fun emitConnecting() {
        // Shown through the error snackbar effect.
        publish(PodcastContract.Effect.SnackBarError("Connecting..."))
    }

    /**
     * take(1) opens the player from only the first matching emission; if the id is missing, the
     * flow ends in catch and nothing is published.
     */
    private fun onPodcastClicked(podcast: FeedItem.PodcastItem) {
        scope.launch {
            getEpisodeFlow(podcast.id)
                .map { episode ->
                    podcastModelMapper
                        .toMediaMetadata(episode!!)
                }
                .take(1)
                .collect {
                    emitMetadata(it)
                }
        }
    }

    /**
     * onMediaClicked does not suspend; it is launched only so that it runs in the executor's
     * scope.
     */
    private fun onPodcastMediaClicked(podcast: FeedItem.PodcastItem, mediaController: MediaControllerCompat) {
        scope.launch {
            onMediaClicked(podcast, mediaController)
        }
    }
}
