/*
 * Receives the AuthorBioDialog that SessionDialogFragment injects on first attach.
 */
package app.ui;

public interface SessionListener {
    void onSessionReady(AuthorBioDialog fragment);
}
