/*
 * Declares paired calls that start and cancel a timer.
 */
package app.controls;

public interface AuthorTimestampController {
    void cancelTimer();

    void startTimer();
}
