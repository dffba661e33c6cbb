/*
 * Formats seconds as H:MM:SS from one hour up, else as MM:SS; 3725 gives 1:02:05.
 */
package app.ui.extensions

import java.util.Locale

fun Int.formatDuration(): String {
    val hours = this / 3600
    val min = (this % 3600) / 60
    val sec = (this % 60)
    val timeAsString = if (hours > 0) String.format(Locale.UK, "%d:%02d:%02d", hours, min, sec)
    else String.format(Locale.UK, "%02d:%02d",  min, sec);
    return timeAsString
}
