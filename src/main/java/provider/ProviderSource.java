/*
 * Contract for a source of the active PlaybackSession, whose ProviderListener instances are told
 * when it changes.
 */
package provider;

import l5.PlaybackSession;

public interface ProviderSource {

    void addListener(ProviderListener providerListener);

    PlaybackSession getActiveProvider();

    void removeListener(ProviderListener providerListener);

    interface ProviderListener {
        void onActiveProviderChanged(PlaybackSession provider);
    }
}
