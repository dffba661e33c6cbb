// Stands for the YouTube Android Player API's YouTubeInitializationResult (the API is not served).
package com.google.android.youtube.player;

/**
 * There are only three results here; the API's enum has more, such as SERVICE_DISABLED, and an
 * isUserRecoverableError method.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR,
    SERVICE_MISSING
}
