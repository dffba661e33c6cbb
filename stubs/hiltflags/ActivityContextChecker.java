// Stands for dagger.hilt.android.flags.FragmentGetContextFix under the renamed name hiltflags.ActivityContextChecker.
package hiltflags;

import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;

public final class ActivityContextChecker {
    private ActivityContextChecker() {}

    public static boolean isActivityContext(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
