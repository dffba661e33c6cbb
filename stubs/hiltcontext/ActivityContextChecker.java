// Stands for dagger.hilt.android.flags.FragmentGetContextFix under the renamed name hiltcontext.ActivityContextChecker.
package hiltcontext;

import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;

public final class ActivityContextChecker {
    private ActivityContextChecker() {}

    public static boolean isActivityContext(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
