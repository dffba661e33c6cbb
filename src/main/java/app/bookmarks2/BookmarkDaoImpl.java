/*
 * Reads and writes rows of the SQLite `bookmarks` table through Room, mapping the columns
 * article_id, type, user_id and _id to and from BookmarkEntity. The list reads suspend: they hand
 * a Callable to CoroutinesRoom.execute and return through the Continuation. count and the writes
 * run synchronously on the caller's thread, and each write is wrapped in its own transaction. The
 * insert statement is built once in the constructor and reused. deleteForArticles builds its SQL
 * on every call because the number of placeholders depends on the list size.
 */
package app.bookmarks2;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class BookmarkDaoImpl implements BookmarkDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<BookmarkEntity> insertionAdapter;
    private final SharedSQLiteStatement deleteByArticleStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    public BookmarkDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<BookmarkEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, BookmarkEntity bookmarkEntity) {
                // Parameter indexes are 1-based and follow the column order in createQuery: a()
                // feeds article_id, b() type, c() user_id and d() _id.
                if (bookmarkEntity.a() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, bookmarkEntity.a());
                }
                supportSQLiteStatement.bindLong(2, bookmarkEntity.b());
                if (bookmarkEntity.c() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, bookmarkEntity.c());
                }
                supportSQLiteStatement.bindLong(4, bookmarkEntity.d());
            }

            // An id of 0 is stored as NULL so that SQLite assigns a new row id
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `bookmarks` (`article_id`,`type`,`user_id`,`_id`) VALUES (?,?,?,nullif(?, 0))";
            }
        };
        this.deleteByArticleStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE from bookmarks WHERE article_id == ? AND user_id == ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE from bookmarks";
            }
        };
    }

    @Override
    public long count() {
        // The second argument of acquire is the number of bind arguments. The query object comes
        // from a pool and must be released after use.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM bookmarks", 0);
        // Throws if the thread is inside a suspending transaction, because this query blocks the
        // calling thread.
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // COUNT(*) returns exactly one row, so the 0 fallback only covers a cursor with no
            // rows.
            return query.moveToFirst() ? query.getLong(0) : 0;
        } finally {
            // Closing and releasing in finally frees the cursor and returns the query to the pool,
            // even when reading throws.
            query.close();
            acquire.release();
        }
    }

    @Override
    public Object getAll(Continuation<? super List<BookmarkEntity>> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM bookmarks ORDER BY _id", 0);
        // Passing false means the Callable runs without a transaction. The return type is Object
        // because a suspending call may return the coroutine suspension marker in place of the
        // list. The cancellation signal lets a cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<BookmarkEntity>>() {
            @Override
            public List<BookmarkEntity> call() throws Exception {
                Cursor query = DBUtil.query(BookmarkDaoImpl.this.database, acquire, false, null);
                try {
                    // Column positions are looked up by name once, before the loop. A missing
                    // column throws instead of returning -1.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "article_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "user_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    // Sized from the row count, so an empty table yields an empty list rather than
                    // null.
                    ArrayList<BookmarkEntity> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        // The constructor takes only article_id, type and user_id. A NULL text
                        // column becomes a Java null instead of going through getString.
                        BookmarkEntity bookmarkEntity = new BookmarkEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                        // _id is not a constructor argument, so it is set on the entity
                        // afterwards.
                        bookmarkEntity.e(query.getLong(columnIndexOrThrow4));
                        arrayList.add(bookmarkEntity);
                    }
                    return arrayList;
                } finally {
                    query.close();
                    // Released inside the Callable rather than in getAll, because the query object
                    // is captured and only used when the Callable runs.
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllForUser(String str, Continuation<? super List<BookmarkEntity>> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM bookmarks WHERE user_id = ? ORDER BY _id", 1);
        // A null user id binds NULL. In SQL, `user_id = NULL` is never true, so that call returns
        // an empty list.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new Callable<List<BookmarkEntity>>() {
            @Override
            public List<BookmarkEntity> call() throws Exception {
                Cursor query = DBUtil.query(BookmarkDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "article_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "user_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    ArrayList<BookmarkEntity> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        BookmarkEntity bookmarkEntity = new BookmarkEntity(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.getInt(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                        bookmarkEntity.e(query.getLong(columnIndexOrThrow4));
                        arrayList.add(bookmarkEntity);
                    }
                    return arrayList;
                } finally {
                    query.close();
                    acquire.release();
                }
            }
        }, continuation);
    }

    @Override
    public void insertAll(List<BookmarkEntity> list) {
        this.database.assertNotSuspendingTransaction();
        // One transaction covers the whole list. If an insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row from this call.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteForArticles(List<String> list, String str) {
        this.database.assertNotSuspendingTransaction();
        // Example: a list of 3 ids gives "DELETE from bookmarks WHERE article_id IN(?,?,?) AND
        // user_id = ?", with the ids bound to indexes 1 to 3.
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("DELETE from bookmarks WHERE article_id IN(");
        int size = list.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(") AND user_id = ");
        newStringBuilder.append("?");
        // Compiled fresh on each call because the placeholder count changes with the list size.
        SupportSQLiteStatement compileStatement = this.database.compileStatement(newStringBuilder.toString());
        int i = 1;
        for (String next : list) {
            if (next == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, next);
            }
            i++;
        }
        // The user id always takes the placeholder after the last article id. In the example
        // above, that is index 4.
        int i2 = size + 1;
        if (str == null) {
            compileStatement.bindNull(i2);
        } else {
            compileStatement.bindString(i2, str);
        }
        // All arguments are bound before the transaction begins. Only the execution itself runs
        // inside the transaction.
        this.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns an empty list, so no type converters are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

}
