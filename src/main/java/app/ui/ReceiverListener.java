/*
 * Receives the AuthorsListDialog that ReceiverDialogFragment injects on first attach.
 */
package app.ui;

public interface ReceiverListener {
    void onReceiverReady(AuthorsListDialog fragment);
}
