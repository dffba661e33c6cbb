// Stands for an internal singleton of the Open Measurement SDK (not served here), under the name app/startup2 gives it; only init is called.
package y2;

import android.content.Context;

public final class ContextTracker {
    private static final ContextTracker INSTANCE = new ContextTracker();

    public static ContextTracker getInstance() { return INSTANCE; }

    public void init(Context context) {}
}
