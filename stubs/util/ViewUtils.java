// Stands for the Open Measurement SDK's view helper (SDK not served); only what the callers use.
package util;

import android.view.View;

public final class ViewUtils {
    public static boolean isVisible(View view) {
        return view.isShown();
    }

    public static float getZ(View view) {
        return view.getZ();
    }
}
