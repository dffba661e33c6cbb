/*
 * Turns topics into fetch requests and runs them one after another through a shared flow, keeping
 * per-topic load state that callers can query. saveTopics emits one request per topic. A collector
 * started at construction drops some requests and executes the rest. On success, tracking is
 * finished, caches are invalidated and a loading-finished event is posted; on failure, tracking
 * stops and IOExceptions are posted as error events. The topicStates map is written by the
 * collector and read by isTopicCached and getTopicTimestamp.
 */
package app.state

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.VisibleForTesting
import app.info.AppInfo
import app.jobs.JobScheduler2
import app.metrics.MetricsLogger
import articles.ArticleCache
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.Topic
import com.jaltevio.news.data.jobs.CleanDbWorker
import events.Event
import events.EventBus
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import logging.Logger
import result.Ok
import result.onFailure

class TopicRequestManager(
    private val topicRequest: TopicFetcher,
    private val tmJobManager: JobScheduler2,
    private val articlesDataStore: ArticleCache<String, List<ArticleUi>>,
    private val topicListMemCache: ArticleCache<Int, List<*>>,
    private val topicMemCache: ArticleCache<String, Topic>,
    private val appInfo: AppInfo,
    private val ioContext: CoroutineDispatcher
) : TopicRepository {

    /**
     * Has no replay, so a request emitted while no collector is subscribed is not kept for later.
     */
    private val requests = MutableSharedFlow<TopicFetcher.FetchRequest>()
    /**
     * Entries are created on a topic's first request and never removed here, so a topic keeps its
     * last timestamp after errors.
     */
    private val topicStates = HashMap<String, TopicSyncState>()

    init {
        initRequestsSubject()
    }

    override suspend fun saveTopics(topics: List<Topic>) {
        topics.forEach { emitRequest(it) }
        // Enqueued once per call, after every topic's request has been emitted.
        tmJobManager.enqueueUnique(CleanDbWorker.buildRequest(), "CleanDbWorker")
    }

    @SuppressLint("CheckResult")
    private fun initRequestsSubject() {
        // Subscribe to the shared flow:
        CoroutineScope(ioContext).launch {
            // Requests failing hasUrl are dropped, as are requests whose topic is still marked
            // active; because collect handles one request at a time, each filter check sees the
            // state left by earlier requests.
            requests.filter { it.hasUrl() && !isTopicCached(it.topicKey) }
                .collect { requestTopic -> handleRequest(requestTopic) }
        }
    }

    private suspend fun handleRequest(requestTopic: TopicFetcher.FetchRequest) {
        onRequestStarted(requestTopic.topicKey)
        // Only the request itself is guarded; completion handling runs outside the catch. An Err
        // from execute is handled as a load error, as a thrown one is.
        val succeeded = try {
            // An Err runs onRequestError through onFailure and then yields false, since only Ok
            // counts as success.
            topicRequest.execute(requestTopic).onFailure { onRequestError(it, requestTopic.topicKey) } is Ok
        } catch (e: Throwable) {
            onRequestError(e, requestTopic.topicKey)
            false
        }
        // Runs only after execute returns Ok, so an exception thrown while finishing tracking,
        // clearing caches or notifying is not logged or reported as a load error.
        if (succeeded) onRequestComplete(requestTopic.topicKey)
    }

    private fun onRequestStarted(topicKey: String) {
        startTracking(topicKey)
        notifyLoadingStarted(topicKey)
    }

    private fun onRequestError(error: Throwable, topicKey: String) {
        Logger.instance.error(error)
        stopTracking(topicKey)
        // Only IOExceptions reach the event bus; other failures are logged and the topic is marked
        // inactive without an event.
        if (error is IOException) notifyError(topicKey, error)
    }

    fun onRequestComplete(topicKey: String) {
        finishTracking(topicKey)
        // Caches are cleared before the finished event is posted, so a listener reacting to that
        // event does not read the old entries.
        invalidateCache(topicKey)
        notifyLoadingFinished(topicKey)
    }

    private suspend fun emitRequest(topic: Topic) {
        Logger.instance.debug("Requesting topic: ${topic.key}")
        val request = createRequest(topic)
        requests.emit(request)
    }

    @VisibleForTesting
    fun createRequest(topic: Topic): TopicFetcher.FetchRequest {
        return TopicFetcher.FetchRequest(buildRequestUrl(topic), topic.key, topic.eTag)
    }

    private fun buildRequestUrl(topic: Topic): String {
        // An empty URL is returned unchanged rather than parsed.
        if (topic.url.isEmpty()) return ""
        // For example, url "feed" with count 20 gives "feed?count=20"; a count of 0 or less leaves
        // the URL as it is.
        return if (topic.count > 0) {
            Uri.parse(topic.url).buildUpon()
                .appendQueryParameter("count", topic.count.toString())
                .toString()
        } else topic.url
    }

    /**
     * Marks the topic as loading and records the time.
     */
    private fun startTracking(topicKey: String) {
        if (!topicStates.containsKey(topicKey)) {
            // lastUpdated is set to the start time here; finishTracking later replaces it with the
            // completion time.
            topicStates[topicKey] = TopicSyncState()
        }
        topicStates[topicKey]?.apply {
            setActive(true)
            setLastUpdated(System.currentTimeMillis())
        }
    }

    private fun stopTracking(topicKey: String) {
        topicStates[topicKey]?.setActive(false)
    }

    private fun finishTracking(topicKey: String) {
        val topicState = topicStates[topicKey]
        if (appInfo.isDebug) {
            // The !! relies on startTracking having created this key's entry earlier in
            // handleRequest.
            MetricsLogger.report(topicState!!.getLastChecked(), "TopicDataRequest finished: $topicKey")
        }
        topicState?.apply {
            setActive(false)
            setLastUpdated(System.currentTimeMillis())
        }
    }

    private fun invalidateCache(topicKey: String) {
        articlesDataStore.invalidate(topicKey)
        // The topic list cache is keyed by Int rather than topic key, so every list is cleared,
        // not only one for this topic.
        topicListMemCache.invalidateAll()
        topicMemCache.invalidate(topicKey)
    }

    private fun notifyLoadingStarted(topicKey: String) {
        // A separate coroutine means the caller never suspends on the bus; true marks loading
        // started, false marks it finished.
        CoroutineScope(Dispatchers.IO).launch {
            EventBus.emit(Event.TopicLoadState.Success(topicKey, true))
        }
    }

    private fun notifyLoadingFinished(topicKey: String) {
        CoroutineScope(Dispatchers.IO).launch {
            EventBus.emit(Event.TopicLoadState.Success(topicKey, false))
        }
    }

    private fun notifyError(topicKey: String, error: Throwable) {
        val isApiError = error is TopicFetcher.HttpStatusException
        // An HttpStatusException sets isClientError, and UnknownHost or SocketTimeout sets
        // isConnectionError; any other IOException posts both as false.
        val isNetworkError: Boolean = error is UnknownHostException || error is SocketTimeoutException
        CoroutineScope(Dispatchers.IO).launch {
            EventBus.emit(
                Event.TopicLoadState.Error(
                    topicKey = topicKey,
                    isClientError = isApiError,
                    isConnectionError = isNetworkError
                )
            )
        }
    }

    override fun isTopicCached(topicKey: String): Boolean {
        // An unknown key gives false.
        return topicStates.containsKey(topicKey) && (topicStates[topicKey]?.isActive() ?: false)
    }

    override fun getTopicTimestamp(topicKey: String): Long {
        val topicSyncState = topicStates[topicKey]
        // Returns -1 for a topic never requested.
        return topicSyncState?.getLastUpdated() ?: -1L
    }

}
