package app.playback2;

/**
 * Enum for stream types.
 *
 */
public enum StreamType {
    /**
     * Live content.
     */
    LIVE,
    /**
     * DVR content.
     */
    DVR,
    /**
     * VOD content.
     */
    VOD,
    /**
     * Ad and unknown streams have no description of their own.
     */
    ADS,
    UNKNOWN,
}
