package app.config.processor

import com.jaltevio.news.remote.model.ConfigResponseDto
import storage.MirrorDatabaseHelper
import timber.log.Timber

class RemoteConfigProcessor(
  private val mirrorDatabaseHelper: MirrorDatabaseHelper,
  private val preferencesProcessor: ConfigPreferencesProcessor,
  private val onBoardingProcessor: TopicGroupsWriter,
  private val topicsProcessor: ConfigTopicsProcessor
) {
  suspend fun process(configResponseDto: ConfigResponseDto?) {
    // The preferences step suspends and may resume on another thread, while a transaction belongs to
    // the thread that began it, so it runs first, outside the transaction. A null response throws here.
    preferencesProcessor.process(configResponseDto!!)
    mirrorDatabaseHelper.writableDatabase.apply {
      beginTransaction()
      // The two table writes commit together or not at all. Any throw skips setTransactionSuccessful,
      // so endTransaction rolls back. The error is logged and rethrown.
      try {
        onBoardingProcessor.storeTopicGroups(configResponseDto)
        topicsProcessor.processConfig(configResponseDto)
        setTransactionSuccessful()
      } catch (throwable: Throwable) {
        Timber.e(throwable)
        throw throwable
      } finally {
        endTransaction()
      }
    }
  }
}
