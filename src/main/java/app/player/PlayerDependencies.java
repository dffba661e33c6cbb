/*
 * Holds an ExoPlayer data source factory, a renderers factory and a PlaybackConfig, each set once
 * in the constructor. The two factories are public, and the config is visible only within the
 * package.
 */
package app.player;

import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import app.playback.PlaybackConfig;

public final class PlayerDependencies {
    final PlaybackConfig dependencies;
    public final DataSource.Factory dataSourceFactory;
    public final RenderersFactory renderersFactory;

    public PlayerDependencies(DataSource.Factory dataSourceFactory, RenderersFactory renderersFactory, PlaybackConfig dependencies) {
        this.dataSourceFactory = dataSourceFactory;
        this.renderersFactory = renderersFactory;
        this.dependencies = dependencies;
    }
}
