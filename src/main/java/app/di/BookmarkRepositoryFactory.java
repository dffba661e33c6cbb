package app.di;

import app.analytics3.ArticleRepository;
import app.articles.sync.ArticleSyncService;
import auth.SessionManager2;

import com.jaltevio.news.data.bookmark.BookmarksDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger factory; the provider method is static, so it can be called without an instance.
 */
public final class BookmarkRepositoryFactory implements Factory<ArticleSyncService> {

    public static ArticleSyncService provideBookmarkRepository(
        BookmarksDatabase bookmarksDatabase,
        ArticleRepository articleRepository,
        SessionManager2 sessionManager,
        CoroutineScope applicationScope
    ) {
        // checkNotNullFromProvides throws if the module returns null, so callers never receive
        // null.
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
