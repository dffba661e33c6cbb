/*
 * Writes dependencies directly into fields of an AuthorBioDialog, one static method per field,
 * with no checks and no other work. Each call overwrites its field with the argument, null
 * included, so the dialog keeps the caller's own instance rather than a copy. Because this class
 * assigns the fields, they must be visible to package app.ui, and nothing here fixes the order of
 * calls.
 */
package app.ui;

import analytics.contract.ArticleEventTracker;
import app.analytics3.AuthorRepository;
import app.analytics3.TopicRepository;
import app.config.FlavorConfig;
import auth.SessionManager2;
import kotlinx.coroutines.k0_2;

/**
 * Sets the injected dependencies of {@link AuthorBioDialog}.
 */
public final class SessionSetters {

    /** @see AuthorBioDialog#analyticsRepository */
    public static void setRequestHandler(AuthorBioDialog dialog, ArticleEventTracker analyticsRepository) {
        dialog.analyticsRepository = analyticsRepository;
    }

    /** @see AuthorBioDialog#authorRepository */
    public static void setErrorHandler(AuthorBioDialog dialog, AuthorRepository authorRepository) {
        dialog.authorRepository = authorRepository;
    }

    /** @see AuthorBioDialog#appSettings */
    public static void setStateHandler(AuthorBioDialog dialog, FlavorConfig appSettings) {
        dialog.appSettings = appSettings;
    }

    /** @see AuthorBioDialog#ioContext */
    public static void setScope(
        AuthorBioDialog dialog, k0_2 ioContext) {
        dialog.ioContext = ioContext;
    }

    /** @see AuthorBioDialog#loginRepository */
    public static void setStore(AuthorBioDialog dialog, SessionManager2 loginRepository) {
        dialog.loginRepository = loginRepository;
    }

    /** @see AuthorBioDialog#topicRepository */
    public static void setRepository(AuthorBioDialog dialog, TopicRepository topicRepository) {
        dialog.topicRepository = topicRepository;
    }
}
