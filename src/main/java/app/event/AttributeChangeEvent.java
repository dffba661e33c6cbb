/*
 * Immutable event pairing an AdPosition subject with an AdProvider detail; both are assigned once
 * in the constructor, and only the detail can be read back.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import ads.config.AdPosition;
import ads.config.AdProvider;

public class AttributeChangeEvent extends PlayerEvent {

    private final AdPosition subject;
    private final AdProvider detail;

    public AttributeChangeEvent(
            @NonNull ErrorType player,
            @NonNull AdPosition subject,
            @NonNull AdProvider detail
    ) {
        super(player);
        this.subject = subject;
        this.detail = detail;
    }

    @NonNull
    public AdProvider getDetail() {
        return detail;
    }
}
