// Stands for Taboola's TBLClassicUnit (not served here): an empty view, no recommendations.
package com.taboola.android;

import android.content.Context;
import android.widget.FrameLayout;

public class TBLClassicUnit extends FrameLayout {
    public TBLClassicUnit(Context context) {
        super(context);
    }

    public void fetchContent() {
    }
}
