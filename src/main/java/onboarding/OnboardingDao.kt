/*
 * Declares the onboarding topic-group table and the operations an implementation performs on it.
 * The companion named table holds the table and column names, which both the SQL here and the
 * implementations use. createTable makes topic_group_key unique with ON CONFLICT REPLACE, so
 * writing a group whose key already exists replaces the old row rather than failing. onUpgrade
 * moves an older database to this layout.
 */
package onboarding

import android.database.sqlite.SQLiteDatabase
import app.article.TopicGroupInfo
import com.jaltevio.news.remote.model.ConfigResponseDto
import schema.ColumnDefaults

interface OnboardingDao {

    companion object table {
        fun createTable(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE ${OnboardingDao.table.name} (${OnboardingDao.table.id} INTEGER  PRIMARY KEY AUTOINCREMENT , ${OnboardingDao.table.topic_group_key} TEXT , " +
                "${OnboardingDao.table.onboarding_title} TEXT , " +
                "${OnboardingDao.table.onboarding_subtitle} TEXT , " +
                "${OnboardingDao.table.settings_title} TEXT , " +
                "${OnboardingDao.table.onboarding_image_url} TEXT , " +
                "${OnboardingDao.table.min_active_topics} INTEGER , " +
                "${OnboardingDao.table.max_active_topics} INTEGER , " +
                "${OnboardingDao.table.dependency_topic_group_key} TEXT , " +
                "${OnboardingDao.table.topic_group_icon} TEXT , " +
                "${OnboardingDao.table.dependency_topic_key} TEXT , " +
                "${OnboardingDao.table.deprecated} INTEGER , " +
                "${OnboardingDao.table.topic_rest_url} TEXT , " +
                " UNIQUE(${OnboardingDao.table.topic_group_key}) ON CONFLICT REPLACE)"
            )
        }

        /**
         * Below version 28 the table is dropped and rebuilt, losing its rows; the rebuilt table
         * already has the deprecated column. Version 28 only gains that column, and 29 or later is
         * left unchanged. For example, oldVersion 20 recreates the table and 28 runs the ALTER.
         */
        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
            if (oldVersion < 28) {
                db.execSQL("DROP TABLE IF EXISTS ${OnboardingDao.table.name}")
                createTable(db)
            } else if (oldVersion < 29) {
                db.execSQL(" ALTER TABLE ${OnboardingDao.table.name} ADD COLUMN ${OnboardingDao.table.deprecated} INTEGER " + ColumnDefaults.defaultClause())
            }
        }

        /**
         * The text columns are stored under names that differ from their constants, for example
         * settings_title is the column onboarding_text_settingstitle, so queries should always go
         * through these constants.
         */
        const val name = "onboarding"
        const val id = "_id"
        const val topic_group_key = "topic_group_key"
        const val onboarding_title = "onboarding_text_title"
        const val onboarding_subtitle = "onboarding_text_subtitle"
        const val settings_title = "onboarding_text_settingstitle"
        const val onboarding_image_url = "onboarding_image_url"
        const val min_active_topics = "min_active_topics"
        const val max_active_topics = "max_active_topics"
        const val dependency_topic_group_key = "dependency_topic_group_key"
        const val topic_group_icon = "topic_group_icon"
        const val dependency_topic_key = "dependency_topic_key"
        const val deprecated = "deprecated"
        const val topic_rest_url = "topic_rest_url"
    }

    /**
     * clear and insert work on a database the caller passes in, while getGroups and count take no
     * database argument.
     */
    fun getGroups(): List<TopicGroupInfo>
    fun clear(db: SQLiteDatabase)
    fun insert(db: SQLiteDatabase, groupInfo: ConfigResponseDto.GroupInfo, deprecated: Boolean): Long
    fun count(): Long
}
