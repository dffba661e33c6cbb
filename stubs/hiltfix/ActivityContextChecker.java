// Stands for dagger.hilt.android.flags.FragmentGetContextFix under the renamed name hiltfix.ActivityContextChecker.
package hiltfix;

import android.content.Context;
import dagger.hilt.android.flags.FragmentGetContextFix;

public final class ActivityContextChecker {
    private ActivityContextChecker() {}

    public static boolean check(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }
}
