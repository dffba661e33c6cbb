/*
 * Rebuilds the topic-group table from a config response. Existing rows are cleared, each group is
 * inserted with a flag saying whether all its topics are deprecated, and then both in-memory topic
 * caches are invalidated so later reads miss stale entries.
 */
package app.config.processor

import android.database.sqlite.SQLiteDatabase
import articles.ArticleCache
import com.jaltevio.domain.model.Topic
import com.jaltevio.news.remote.model.ConfigResponseDto
import onboarding.OnboardingDao
import storage.MirrorDatabaseHelper

class TopicGroupsWriter(
    private val databaseHelper: MirrorDatabaseHelper,
    private val groupDataSource: OnboardingDao,
    private val topicListMemCache: ArticleCache<Int, List<*>>,
    private val topicMemCache: ArticleCache<String, Topic>
) {

    /**
     * Updates the topic groups table with groups from the [ConfigResponseDto].
     */
    fun storeTopicGroups(configResponseDto: ConfigResponseDto) {
        val db = databaseHelper.writableDatabase
        clearGroups(db)
        configResponseDto.topicGroups.forEach { info ->
            saveGroup(db, info)
        }
        // This is reached only after every group is saved, so an exception from the clear or an
        // insert leaves both caches as they were.
        invalidateCaches()
    }

    private fun clearGroups(database: SQLiteDatabase) =
        groupDataSource.clear(database)

    private fun invalidateCaches() {
        topicListMemCache.invalidateAll()
        topicMemCache.invalidateAll()
    }

    private fun insertGroup(database: SQLiteDatabase, info: ConfigResponseDto.GroupInfo) {
        // true when every topic of the group is deprecated
        val allDeprecated = info.topics.all { it.deprecated }
        // all is true for an empty list, so a group with no topics is passed as all-deprecated.
        groupDataSource.insert(database, info, allDeprecated)
    }

    private fun saveGroup(database: SQLiteDatabase, info: ConfigResponseDto.GroupInfo) =
        insertGroup(database, info)
}
