/*
 * Callback interface that receives an updated timeline together with a manifest object that may be
 * null.
 */
package player.listeners;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;

public interface TimelineListener {
    void onTimelineChanged(Timeline timeline, @Nullable Object manifest);
}
