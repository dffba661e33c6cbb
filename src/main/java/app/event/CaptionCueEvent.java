/*
 * Immutable event holding an AdProvider caption, a list of NameValuePair cues and a text string,
 * all set once with no getters.
 */
package app.event;

import androidx.annotation.NonNull;

import java.util.List;

import player.ErrorType;
import ads.config.AdProvider;
import ads.config.NameValuePair;

public class CaptionCueEvent extends PlayerEvent {

    private final AdProvider caption;
    private final List<NameValuePair> cues;
    private final String text;

    public CaptionCueEvent(
            @NonNull ErrorType player,
            @NonNull AdProvider caption,
            @NonNull List<NameValuePair> cues,
            @NonNull String text
    ){
        super(player);
        this.caption = caption;
        // The cues list is stored by reference, not copied, so later changes to the caller's list
        // show in this event.
        this.cues = cues;
        this.text = text;
    }
}
