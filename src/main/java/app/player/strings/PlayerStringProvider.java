package app.player.strings;

/**
 * Supplies the player's display text: next-up labels, and fallbacks for captions and audio tracks.
 * It also covers elapsed and remaining time with singular and plural unit labels, ad messages, and
 * a language tag.
 */
public interface PlayerStringProvider {
    String nextUpLabel();
    String nextUpCountdownLabel();
    String autoLabel();
    String offLabel();
    String unknownCaptionsLabel();
    String unknownAudioTrackLabel();
    String elapsedLabel();
    String remainingLabel();
    String hourLabel();
    String hoursLabel();
    String minuteLabel();
    String minutesLabel();
    String secondLabel();
    String secondsLabel();
    String languageTag();
    String adXofYLabel();
    String adRemainingTimeLabel();
    String adLoadingLabel();
    String adDefaultLabel();
    String adSkipMessage();
    String adSkipText();
}
