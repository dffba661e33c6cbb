/*
 * Lets one ExoPlayer AnalyticsListener be attached to a session's analytics.
 */
package l5;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

public interface SessionAnalytics {
    void setListener(AnalyticsListener listener);
}
