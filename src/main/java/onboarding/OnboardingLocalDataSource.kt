/*
 * Stores onboarding topic groups in SQLite through NewsDatabaseHelper. Reads open the helper's
 * readable database, while clear and insert write to the database the caller supplies. insert
 * fills only the key, the settings title and the deprecated flag, so the other columns stay null.
 */
package onboarding

import android.content.ContentValues
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import app.article.TopicGroupInfo
import app.data.cursor.hasRows
import com.jaltevio.news.remote.model.ConfigResponseDto
import utils.toBoolean
import utils.toInt
import storage.NewsDatabaseHelper

internal class OnboardingLocalDataSource(private val databaseHelper: NewsDatabaseHelper) : OnboardingDao {

    override fun getGroups(): List<TopicGroupInfo> {
        val db = databaseHelper.readableDatabase
        val query = db.query(OnboardingDao.table.name, null, null, null, null, null, null)

        // Closes the cursor before returning an empty list, so that early exit leaves no cursor
        // open.
        if (!query.hasRows()) {
            query?.close()
            return emptyList()
        }

        query.moveToFirst()

        val onboardingsList = mutableListOf<TopicGroupInfo>()
        while (!query.isAfterLast) {
            // Rows flagged deprecated are skipped but stay in the table, so count can be larger
            // than the size of this list.
            if (query.getInt(query.getColumnIndexOrThrow(OnboardingDao.table.deprecated)).toBoolean()) {
                query.moveToNext()
                continue
            }

            val groupKey = query.getString(query.getColumnIndexOrThrow(OnboardingDao.table.topic_group_key))
            // The group's display name comes from the settings title column.
            val groupName = query.getString(query.getColumnIndexOrThrow(OnboardingDao.table.settings_title))
            onboardingsList.add(TopicGroupInfo(groupKey, groupName))
            query.moveToNext()
        }
        query.close()
        return onboardingsList
    }

    override fun clear(db: SQLiteDatabase) {
        db.delete(OnboardingDao.table.name, null, null)
    }

    override fun insert(db: SQLiteDatabase, groupInfo: ConfigResponseDto.GroupInfo, deprecated: Boolean): Long {
        val cv = ContentValues(11)
        cv.put(OnboardingDao.table.topic_group_key, groupInfo.key)
        cv.put(OnboardingDao.table.settings_title, groupInfo.name)
        cv.put(OnboardingDao.table.deprecated, deprecated.toInt())
        // Because the key is unique with ON CONFLICT REPLACE, inserting an existing key overwrites
        // that row. replace returns the new row id, or -1 on error.
        return db.replace(OnboardingDao.table.name, null, cv)
    }

    override fun count(): Long {
        // Counts every row, including rows marked deprecated.
        return DatabaseUtils.queryNumEntries(databaseHelper.readableDatabase, OnboardingDao.table.name)
    }
}
