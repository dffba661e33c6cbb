package app.controls;

import java.util.List;

public final class ComponentUtils {
    /**
     * Applies the same flag to every control in list order; an empty list does nothing.
     */
    public static void setAllVisibility(List<ToggleableControl> views, boolean visible) {
        for (ToggleableControl view : views) {
            view.setVisible(visible);
        }
    }
}
