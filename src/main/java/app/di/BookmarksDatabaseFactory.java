/*
 * Supplies a BookmarksDatabase from a Context. get() resolves the Context and the static
 * provideBookmarksDatabase delegates to BookmarksModule.INSTANCE.provideBookmarksDatabase.
 */
package app.di;

import android.content.Context;

import com.jaltevio.news.data.bookmark.BookmarksDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BookmarksDatabaseFactory implements Factory<BookmarksDatabase> {
    private final Provider<Context> contextProvider;

    public BookmarksDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public BookmarksDatabase get() {
        // No database is cached here. Each call goes back through the module, so how many
        // instances exist depends on that method and on the component.
        return provideBookmarksDatabase(contextProvider.get());
    }

    public static BookmarksDatabaseFactory create(Provider<Context> contextProvider) {
        return new BookmarksDatabaseFactory(contextProvider);
    }

    public static BookmarksDatabase provideBookmarksDatabase(Context context) {
        // checkNotNullFromProvides rejects a null database with NullPointerException.
        return Preconditions.checkNotNullFromProvides(BookmarksModule.INSTANCE.provideBookmarksDatabase(context));
    }
}
