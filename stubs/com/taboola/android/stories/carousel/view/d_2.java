// Stands for Taboola's stories carousel view (minified name; Taboola SDK, not served here): an
// empty view.
package com.taboola.android.stories.carousel.view;

import android.content.Context;
import android.widget.FrameLayout;
import app.taboola.stories.StoriesUnitView;

public class d_2 extends FrameLayout {
    public d_2(Context context, StoriesUnitView unit) { super(context); }

    /** Full screen opened or closed. */
    public void A(boolean opened) {}

    /** An item was clicked. */
    public void C(String id) {}

    /** Back was clicked. */
    public void z() {}

    public void setOrientationLock(boolean lock) {}
}
