// Stands for the YouTube Android Player API's YouTubePlayer (the API is not served): the members the
// app calls.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void setFullscreen(boolean fullscreen);

    void setPlayerStyle(PlayerStyle style);

    void setFullscreenControlFlags(int flags);

    void loadVideo(String videoId, int timeMillis);

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    int getDurationMillis();

    enum PlayerStyle {
        DEFAULT,
        MINIMAL,
        CHROMELESS
    }

    /**
     * There are four reasons here; the API's enum has more, such as EMBEDDING_DISABLED and
     * BLOCKED_FOR_APP.
     */
    enum ErrorReason {
        NETWORK_ERROR,
        NOT_PLAYABLE,
        INTERNAL_ERROR,
        UNKNOWN
    }

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface OnFullscreenListener {
        void onFullscreen(boolean isFullscreen);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }
}
