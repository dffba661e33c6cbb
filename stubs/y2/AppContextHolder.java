// Stands for an internal singleton of the Open Measurement SDK (not served here), under the name app/startup2 gives it; only init is called.
package y2;

import android.content.Context;

public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public static AppContextHolder getInstance() { return INSTANCE; }

    public void init(Context context) {}
}
