// Stands for Taboola's TBLClassicPage (not served here).
package com.taboola.android;

import android.content.Context;
import com.taboola.android.listeners.TBLClassicListener;
import java.util.Map;

public class TBLClassicPage {
    public TBLClassicPage setPageExtraProperties(Map<String, String> properties) {
        return this;
    }

    /**
     * Ignores every argument, and the returned unit never loads content.
     */
    public TBLClassicUnit build(Context context, String placement, String mode, int placementType, TBLClassicListener listener) {
        return new TBLClassicUnit(context);
    }
}
