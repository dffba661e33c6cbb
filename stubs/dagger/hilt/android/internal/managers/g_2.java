// Stands for dagger.hilt.android.internal.managers.FragmentComponentManager under its minified name g_2.
package dagger.hilt.android.internal.managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import androidx.fragment.app.Fragment;

public class g_2 extends FragmentComponentManager {
    public g_2(Fragment fragment) {
        super(fragment);
    }

    public static ContextWrapper b(Context base, Fragment fragment) {
        return createContextWrapper(base, fragment);
    }

    public static ContextWrapper c(LayoutInflater baseInflater, Fragment fragment) {
        return createContextWrapper(baseInflater, fragment);
    }

    public static Context d(Context context) {
        return findActivity(context);
    }

    public Object D() {
        return generatedComponent();
    }
}
