// Stands for Taboola's TBLClassicUnit (not served here): an empty view, no recommendations.
package com.taboola.android;

import android.content.Context;
import android.widget.FrameLayout;
import com.taboola.android.tblweb.TBLWebUnit;
import java.util.HashMap;

public class TBLClassicUnit extends FrameLayout {
    public TBLClassicUnit(Context context) {
        super(context);
    }

    public void fetchContent() {
    }

    public TBLWebUnit getTBLWebUnit() {
        return new TBLWebUnit();
    }

    public void setUnitExtraProperties(HashMap<String, String> properties) {
    }

    public void clear() {
    }
}
