/*
 * Supplies an ArticleSyncService from a BookmarksDatabase, an ArticleRepository, a SessionManager2
 * and a CoroutineDispatcher. get() resolves each provider in turn and routes the values through
 * the static provideBookmarkRepository, which calls
 * BookmarksModule.INSTANCE.provideBookmarksRepository. The factory holds no instance of its own,
 * so every get() reaches the module again.
 */
package app.di;

import app.analytics3.ArticleRepository;
import app.articles.sync.ArticleSyncService;
import auth.SessionManager2;

import com.jaltevio.news.data.bookmark.BookmarksDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;
import javax.inject.Provider;

public final class BookmarkRepositoryFactory implements Factory<ArticleSyncService> {
    private final Provider<BookmarksDatabase> bookmarksDatabaseProvider;
    private final Provider<ArticleRepository> articleRepositoryProvider;
    private final Provider<SessionManager2> sessionManagerProvider;
    /**
     * The dispatcher is passed through unchanged as the module's last argument, named
     * applicationScope there.
     */
    private final Provider<CoroutineDispatcher> applicationScopeProvider;

    public BookmarkRepositoryFactory(Provider<BookmarksDatabase> bookmarksDatabaseProvider,
        Provider<ArticleRepository> articleRepositoryProvider,
        Provider<SessionManager2> sessionManagerProvider,
        Provider<CoroutineDispatcher> applicationScopeProvider) {
        this.bookmarksDatabaseProvider = bookmarksDatabaseProvider;
        this.articleRepositoryProvider = articleRepositoryProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.applicationScopeProvider = applicationScopeProvider;
    }

    @Override
    public ArticleSyncService get() {
        // Resolution order is database, repository, session manager, dispatcher. A throwing
        // provider stops the call before the module runs.
        return provideBookmarkRepository(bookmarksDatabaseProvider.get(),
            articleRepositoryProvider.get(), sessionManagerProvider.get(),
            applicationScopeProvider.get());
    }

    public static BookmarkRepositoryFactory create(Provider<BookmarksDatabase> bookmarksDatabaseProvider,
        Provider<ArticleRepository> articleRepositoryProvider,
        Provider<SessionManager2> sessionManagerProvider,
        Provider<CoroutineDispatcher> applicationScopeProvider) {
        // Mirrors the constructor so that generated code can build the factory from providers
        // alone.
        return new BookmarkRepositoryFactory(bookmarksDatabaseProvider, articleRepositoryProvider,
            sessionManagerProvider, applicationScopeProvider);
    }

    public static ArticleSyncService provideBookmarkRepository(
        BookmarksDatabase bookmarksDatabase,
        ArticleRepository articleRepository,
        SessionManager2 sessionManager,
        CoroutineDispatcher applicationScope
    ) {
        // A null return from provideBookmarksRepository throws NullPointerException instead of
        // being injected.
        return Preconditions.checkNotNullFromProvides(
            BookmarksModule.INSTANCE.provideBookmarksRepository(
                bookmarksDatabase,
                articleRepository,
                sessionManager,
                applicationScope
            )
        );
    }
}
