/*
 * Runs remote content processing for one article as a WorkManager job. createRequest packs the
 * topic key, the server article id and the composite table id into the work input data. doWork
 * unpacks the same keys, rebuilds the CompositeId and passes everything to RemoteContentProcessor.
 * It reports success once process returns, and an exception from process ends the run without
 * reaching that return.
 */
package com.jaltevio.news.data.jobs

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import articles.CompositeId
import articles.ContentProcessorInput
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import app.article3.RemoteContentProcessor
import java.util.concurrent.TimeUnit

@HiltWorker
class ArticleContentWorker @AssistedInject constructor(
    @Assisted private val context: Context,
    @Assisted workerParams: WorkerParameters,
    private val remoteContentProcessor: RemoteContentProcessor,
    private val defaultDispatcher: CoroutineDispatcher
) : CoroutineWorker(
    context,
    workerParams,
) {

    /**
     * Runs doWork on the injected dispatcher in place of the CoroutineWorker default.
     */
    override val coroutineContext = defaultDispatcher

    override suspend fun doWork(): Result {
        // buildInputData always writes both of these keys, but a request built without them makes
        // the !! throw here.
        val topicKey = inputData.getString(KEY_TOPIC_KEY)!!
        val articleId = inputData.getString(KEY_ARTICLE_ID)!!
        // A missing raw id or prefix falls back to 0L or an empty prefix instead of failing.
        val compositeId = CompositeId(
            rawId = inputData.getLong(KEY_COMPOSITE_RAW_ID, 0L),
            prefix = inputData.getString(KEY_COMPOSITE_PREFIX) ?: ""
        )
        remoteContentProcessor.process(ContentProcessorInput(topicKey, articleId, compositeId))
        return Result.success()
    }

    companion object {
        private const val KEY_TOPIC_KEY = "key_topic_key"
        private const val KEY_ARTICLE_ID = "key_article_id"
        private const val KEY_COMPOSITE_RAW_ID = "key_composite_raw_id"
        private const val KEY_COMPOSITE_PREFIX = "key_composite_prefix"

        private fun buildInputData(
            topicKey: String,
            originServerArticleId: String,
            articleTableId: CompositeId,
        ) = workDataOf(
            KEY_TOPIC_KEY to topicKey,
            KEY_ARTICLE_ID to originServerArticleId,
            KEY_COMPOSITE_RAW_ID to articleTableId.rawId,
            KEY_COMPOSITE_PREFIX to articleTableId.prefix
        )

        fun createRequest(
            topicKey: String,
            originServerArticleId: String,
            articleTableId: CompositeId,
            useDelay: Boolean,
        ) = OneTimeWorkRequestBuilder<ArticleContentWorker>()
            .setInputData(buildInputData(topicKey, originServerArticleId, articleTableId))
            .setConstraints(Constraints.NONE)
            .addTag("ArticleContentWorker")
            .addTag(articleTableId.prefixedId ?: "")
            .addTag(topicKey)
            .apply {
                // With useDelay set, the job waits 1000 ms, one second, before its first run.
                if (useDelay) {
                    setInitialDelay(1000L, TimeUnit.MILLISECONDS)
                }
            }
            .build()
    }
}
