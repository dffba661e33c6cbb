/*
 * Keeps one AnalyticsListener attached to whichever playback session is active. The binder
 * registers with the ProviderSource at construction; on each active provider change it clears the
 * listener from the old session and sets it on the new one.
 */
package metadata;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import provider.ProviderSource;

import l5.PlaybackSession;

public final class AnalyticsBinder implements ProviderSource.ProviderListener {
  public AnalyticsListener analyticsListener;
  public ProviderSource collector;
  public PlaybackSession session;

  public AnalyticsBinder(ProviderSource collector) {
    this.collector = collector;
    collector.addListener(this);
  }

  @Override
  public final void onActiveProviderChanged(PlaybackSession session) {
    PlaybackSession playbackSession = this.session;
    if (playbackSession != null) {
      playbackSession.getAnalytics().setListener(null);
    }
    this.session = session;
    // analyticsListener is read at switch time, so assigning it later takes effect only at the
    // next change.
    session.getAnalytics().setListener(this.analyticsListener);
  }
}
