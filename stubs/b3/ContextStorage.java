// Stands for an internal part of the Open Measurement SDK (not served here), under the name app/startup2 gives it; only init is called.
package b3;

import android.content.Context;

public final class ContextStorage {
    public static void init(Context context) {}
}
