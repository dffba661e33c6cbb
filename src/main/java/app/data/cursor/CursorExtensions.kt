package app.data.cursor

import android.database.Cursor

/**
 * Checks whether this cursor is not null and contains at least one row.
 */
fun Cursor?.hasRows(): Boolean = this != null && count > 0

/**
 * Moves the cursor to the first row if it is not null.
 */
fun Cursor?.moveToFirstRow(): Boolean = this != null && moveToFirst()
