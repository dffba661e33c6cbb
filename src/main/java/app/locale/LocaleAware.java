package app.locale;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Locale;

/**
 * {@link LocaleAware} receives a {@link Locale} to apply.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface LocaleAware {
    /**
     * Locale is non-null; implementations apply it to themselves.
     */
    void applyLocale(@NonNull Locale locale);
}
