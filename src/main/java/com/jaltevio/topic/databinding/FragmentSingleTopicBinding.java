/*
 * bind checks three children in nesting order, keeping the last id tried in one variable so the
 * error names the first one missing. The two included layouts get their own bindings, so a missing
 * view inside them surfaces from those bind calls instead.
 */
package com.jaltevio.topic.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.databinding2.ToolbarBinding;
import app.topics.res.TopicsViewIds;
import topics.TopicNewArticlesBinding;

/**
 * All fields are final and non-null once bind returns.
 */
public final class FragmentSingleTopicBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout flTopicDetail;

    @NonNull
    public final TopicNewArticlesBinding includeTopicNewArticles;

    @NonNull
    public final ToolbarBinding viewAppBar;

    private FragmentSingleTopicBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout flTopicDetail,
            @NonNull TopicNewArticlesBinding includeTopicNewArticles,
            @NonNull ToolbarBinding viewAppBar
    ) {
        this.rootView = rootView;
        this.flTopicDetail = flTopicDetail;
        this.includeTopicNewArticles = includeTopicNewArticles;
        this.viewAppBar = viewAppBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSingleTopicBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup, so only the id that failed is left when the checks fall
        // through.
        int id = TopicsViewIds.flTopicDetail;
        FrameLayout flTopicDetail = ViewBindings.findChildViewById(rootView, id);
        if (flTopicDetail != null) {
            id = TopicsViewIds.includeTopicNewArticles;
            View includeTopicNewArticles = ViewBindings.findChildViewById(rootView, id);
            if (includeTopicNewArticles != null) {
                id = TopicsViewIds.viewAppBar;
                View viewAppBar = ViewBindings.findChildViewById(rootView, id);
                if (viewAppBar != null) {
                    // The root must be a CoordinatorLayout, or this cast throws
                    // ClassCastException.
                    return new FragmentSingleTopicBinding((CoordinatorLayout) rootView, flTopicDetail,
                            TopicNewArticlesBinding.bind(includeTopicNewArticles), ToolbarBinding.bind(viewAppBar));
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
