/*
 * Writes dependencies straight into fields of an AuthorsListDialog, one static method per field,
 * with no checks or other work. Each call replaces the field with its argument, null included, and
 * the dialog then holds the caller's own instance rather than a copy. Because the fields are
 * assigned from this class, they must be visible to package app.ui, and the methods may be called
 * in any order.
 */
package app.ui;

import analytics.contract.ArticleEventTracker;
import app.analytics3.AuthorRepository;
import app.analytics3.TopicRepository;
import app.config.FlavorConfig;
import auth.SessionManager2;
import kotlinx.coroutines.k0_2;

/**
 * Sets the injected dependencies of {@link AuthorsListDialog}.
 */
public final class ReceiverSetters {

    /** @see AuthorsListDialog#analyticsRepository */
    public static void setDispatcher(AuthorsListDialog dialog, ArticleEventTracker analyticsRepository) {
        dialog.analyticsRepository = analyticsRepository;
    }

    /** @see AuthorsListDialog#authorRepository */
    public static void setLogger(AuthorsListDialog dialog, AuthorRepository authorRepository) {
        dialog.authorRepository = authorRepository;
    }

    /** @see AuthorsListDialog#ssoFlowHelper */
    public static void setCache(AuthorsListDialog dialog, FlavorConfig ssoFlowHelper) {
        dialog.config = ssoFlowHelper;
    }

    /** @see AuthorsListDialog#ioContext */
    public static void setJobScope(
        AuthorsListDialog dialog, k0_2 ioContext) {
        dialog.ioContext = ioContext;
    }

    /** @see AuthorsListDialog#loginRepository */
    public static void setTracker(AuthorsListDialog dialog, SessionManager2 loginRepository) {
        dialog.loginRepository = loginRepository;
    }

    /** @see AuthorsListDialog#topicRepository */
    public static void setCallbacks(AuthorsListDialog dialog, TopicRepository topicRepository) {
        dialog.topicRepository = topicRepository;
    }
}
