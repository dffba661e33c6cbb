// Stands for the YouTube Android Player API's YouTubePlayerFragment (the API is not served). The
// player service is not rebuilt: initialize hands over a player that loads the video it is given,
// shows its id in the fragment's view and reports loading, loaded and started to its listener.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView videoView;
    private String videoId;

    public static YouTubePlayerFragment newInstance() {
        return new YouTubePlayerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new TextView(inflater.getContext());
        videoView.setText(videoId);
        return videoView;
    }

    /**
     * Ignores the developer key and always posts success, with wasRestored false, whereas the real
     * fragment can report onInitializationFailure instead.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        handler.post(() -> listener.onInitializationSuccess(this, new Player(), false));
    }

    private final class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateChangeListener;

        @Override
        public void setFullscreen(boolean fullscreen) {}

        @Override
        public void setPlayerStyle(PlayerStyle style) {}

        @Override
        public void setFullscreenControlFlags(int flags) {}

        @Override
        public void loadVideo(String id, int timeMillis) {
            videoId = id;
            if (videoView != null) videoView.setText(id);
            handler.post(() -> {
                if (stateChangeListener == null) return;
                stateChangeListener.onLoading();
                stateChangeListener.onLoaded(id);
                stateChangeListener.onVideoStarted();
            });
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {}

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateChangeListener = listener;
        }

        /**
         * Always 0 here, while the real player gives the length of the loaded video.
         */
        @Override
        public int getDurationMillis() {
            return 0;
        }
    }
}
