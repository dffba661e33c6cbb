/*
 * Wraps a single view with no child lookups. bind checks for null and stores the view, and getRoot
 * returns that same view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleViewBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    private SimpleViewBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static SimpleViewBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so this explicit check turns a null argument into
        // a NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new SimpleViewBinding(rootView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
