// Stands for dagger.hilt.android.flags.FragmentGetContextFix under the renamed name contextcheck.ActivityContextChecker.
package contextcheck;

import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;

public final class ActivityContextChecker {
    private ActivityContextChecker() {}

    public static boolean hasHiltContext(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
