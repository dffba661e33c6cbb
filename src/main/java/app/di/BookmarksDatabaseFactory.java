package app.di;

import android.content.Context;

import com.jaltevio.news.data.bookmark.BookmarksDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies BookmarksDatabase built from a Context by BookmarksModule.
 */
public final class BookmarksDatabaseFactory implements Factory<BookmarksDatabase> {

    public static BookmarksDatabase provideBookmarksDatabase(Context context) {
        // Throws if the module returns null.
        return Preconditions.checkNotNullFromProvides(BookmarksModule.INSTANCE.provideBookmarksDatabase(context));
    }
}
