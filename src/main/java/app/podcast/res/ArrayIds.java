/*
 * Re-exports one array resource ID from R as an @ArrayRes constant.
 */
package app.podcast.res;

import androidx.annotation.ArrayRes;

public final class ArrayIds
{
    @ArrayRes public static final int allowed_media_browser_callers = R.array.allowed_media_browser_callers;
}
