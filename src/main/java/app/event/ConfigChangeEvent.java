/*
 * Immutable event pairing an AdPosition subject with an AdProvider detail; both are set once and,
 * with no getters, are not read here.
 */
package app.event;

import androidx.annotation.NonNull;

import player.ErrorType;
import ads.config.AdPosition;
import ads.config.AdProvider;

public class ConfigChangeEvent extends PlayerEvent {
    private final AdPosition subject;
    private final AdProvider detail;

    public ConfigChangeEvent(@NonNull ErrorType player, @NonNull AdPosition subject, @NonNull AdProvider detail)
    {
        super(player);
        this.subject = subject;
        this.detail = detail;
    }
}
