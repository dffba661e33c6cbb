/*
 * View binding for a layout whose root view is the button. bind casts the given root to Button and
 * exposes that one view as both the root and btnTopicNewArticles.
 */
package topics;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the "new articles" button layout, whose root is the button itself.
 */
public final class TopicNewArticlesBinding implements ViewBinding {

    @NonNull
    private final Button rootView;

    @NonNull
    public final Button btnTopicNewArticles;

    private TopicNewArticlesBinding(@NonNull Button rootView, @NonNull Button btnTopicNewArticles) {
        this.rootView = rootView;
        this.btnTopicNewArticles = btnTopicNewArticles;
    }

    @Override
    @NonNull
    public Button getRoot() {
        return rootView;
    }

    @NonNull
    public static TopicNewArticlesBinding bind(@NonNull View rootView) {
        // The explicit check makes a null from a Java caller that ignores @NonNull fail with a
        // NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a Button throws ClassCastException here.
        Button btnTopicNewArticles = (Button) rootView;
        return new TopicNewArticlesBinding((Button) rootView, btnTopicNewArticles);
    }
}
