/*
 * Passes every row of a cursor to a callback and closes the cursor on each path. Any Exception
 * from the callback or cursor moves is logged and not rethrown.
 */
package app.articles.db

import android.database.Cursor
import timber.log.Timber

fun Cursor.forEachRow(block: (Cursor) -> Unit) {
    fun iterateAndClose() {
        if (count == 0) {
            close()
            return
        }

        try {
            moveToFirst()
            while (!isAfterLast) {
                block(this)
                moveToNext()
            }
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            close()
        }
    }

    iterateAndClose()
}
