/*
 * Looks up two text views by ID under a root view and holds them with that root. Either inflate a
 * layout into a parent and bind the parent, or bind an existing tree directly. Both paths end in
 * bind, which returns only when both views exist and otherwise throws with the resource name of
 * the first ID it could not find.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ids.IdResources;
import app.resource.ids.LayoutResources;

public final class TwoLineViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView firstLine;

    @NonNull
    public final AppCompatTextView secondLine;

    private TwoLineViewBinding(
            @NonNull View rootView,
            @NonNull AppCompatTextView firstLine,
            @NonNull AppCompatTextView secondLine
    ) {
        this.rootView = rootView;
        this.firstLine = firstLine;
        this.secondLine = secondLine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoLineViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime, so a null parent is rejected here before
        // anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, inflate attaches the new views to it, which is why the parent,
        // not the inflated layout, becomes the root bound below.
        inflater.inflate(LayoutResources.view_two_line, parent);

        return bind(parent);
    }

    @NonNull
    public static TwoLineViewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = IdResources.lblTwoLineViewFirstLine;
            AppCompatTextView firstLine = ViewBindings.findChildViewById(rootView, id);
            if (firstLine != null) {
                // Searched only once the first line is found; example: first present and second
                // absent, so id names the second line when the error is thrown.
                id = IdResources.lblTwoLineViewSecondLine;
                AppCompatTextView secondLine = ViewBindings.findChildViewById(rootView, id);
                if (secondLine != null) {
                    return new TwoLineViewBinding(rootView, firstLine, secondLine);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
