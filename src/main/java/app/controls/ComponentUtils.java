/*
 * Passes one flag to every view in the list through its onInhibited callback.
 */
package app.controls;

import java.util.List;

public final class ComponentUtils {
    public static void setAllVisibility(List<Inhibitable> views, boolean visible) {
        for (Inhibitable view : views) {
            view.onInhibited(visible);
        }
    }
}
