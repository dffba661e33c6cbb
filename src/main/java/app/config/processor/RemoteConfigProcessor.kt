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
    mirrorDatabaseHelper.writableDatabase.apply {
      beginTransaction()
      // The three writes commit together or not at all. Any throw, including from a null response,
      // skips setTransactionSuccessful, so endTransaction rolls back. The error is logged and rethrown.
      try {
        preferencesProcessor.process(configResponseDto!!)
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
