/*
 * Gives an estimated bitrate for the track at the given index.
 */
package media;

public interface BitrateEstimator {
    int estimateBitrate(int trackIndex);
}
