// Stands for dagger.hilt.android.flags.FragmentGetContextFix under the renamed name app.context.ActivityContextChecker.
package app.context;

import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;

public final class ActivityContextChecker {
    private ActivityContextChecker() {}

    public static boolean isContextFixDisabled(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
