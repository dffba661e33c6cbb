/*
 * Immutable holder for four strings that are set once in the constructor and returned unchanged by
 * the getters. Only the title is declared non-null; description, category and label may be null.
 */
package metadata2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Metadata2 {

    private final String title;
    private final String description;
    private final @Nullable
    String category;
    private final @Nullable
    String label;

    /**
     * Arguments are stored as passed with no checks, so the non-null title rests on callers.
     */
    public Metadata2(@NonNull String title, @Nullable String description, @Nullable String category, @Nullable String label) {
        this.title = title;
        this.description = description;
        this.category = category;
        this.label = label;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getCategory() {
        return category;
    }

}
