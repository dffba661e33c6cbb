/*
 * Supplies the player's display labels by looking up string resources through the given context.
 * Each call fetches its label again, so the text follows the context's resource configuration at
 * that moment. languageTag is the one method that does not read resources.
 */
package app.player.strings;

import android.content.Context;

import playerres.JwPlayerStringIds;

import java.util.Locale;

public final class JwPlayerStringProvider implements PlayerStringProvider {

    /**
     * Every label is resolved against this context, so the locale and configuration it carries
     * decide which translation is returned.
     */
    private final Context context;

    public JwPlayerStringProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String nextUpLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_next_up);
    }

    @Override
    public final String nextUpCountdownLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_next_up_countdown);
    }

    @Override
    public final String autoLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_auto);
    }

    @Override
    public final String offLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_off);
    }

    @Override
    public final String unknownCaptionsLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_unknown_cc);
    }

    @Override
    public final String unknownAudioTrackLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_unknown_audiotrack);
    }

    @Override
    public final String elapsedLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_elapsed);
    }

    @Override
    public final String remainingLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_remaining);
    }

    /**
     * Singular and plural units come from separate string ids rather than a plurals resource, so
     * choosing between hourLabel and hoursLabel is left to the caller.
     */
    @Override
    public final String hourLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_hour);
    }

    @Override
    public final String hoursLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_hours);
    }

    @Override
    public final String minuteLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_minute);
    }

    @Override
    public final String minutesLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_minutes);
    }

    @Override
    public final String secondLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_second);
    }

    @Override
    public final String secondsLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_seconds);
    }

    @Override
    public final String languageTag() {
        // Reads the JVM default Locale rather than the context's configuration, so this tag can
        // differ from the language of the labels if a locale is applied to the context alone.
        return Locale.getDefault().toLanguageTag();
    }

    @Override
    public final String adXofYLabel() {
        // Returned as stored; any placeholders in the string are not filled here, so formatting is
        // up to the caller.
        return context.getString(JwPlayerStringIds.jwplayer_advertising_ad_x_of_y);
    }

    @Override
    public final String adRemainingTimeLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_advertising_remaining_time);
    }

    @Override
    public final String adLoadingLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_advertising_loading_ad);
    }

    @Override
    public final String adDefaultLabel() {
        return context.getString(JwPlayerStringIds.jwplayer_advertising_ad_default);
    }

    @Override
    public final String adSkipMessage() {
        return context.getString(JwPlayerStringIds.jwplayer_advertising_skip_message);
    }

    @Override
    public final String adSkipText() {
        return context.getString(JwPlayerStringIds.jwplayer_advertising_skip_text);
    }
}
