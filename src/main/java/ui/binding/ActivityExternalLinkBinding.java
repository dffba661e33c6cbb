/*
 * View binding for the external-link activity layout. It inflates the layout or takes an already
 * inflated root, looks up the app bar, progress bar, toolbar and web view by id, and exposes them
 * as non-null fields. The root CoordinatorLayout also serves as contentView. bind checks each
 * required child in turn, and at the first one missing it throws a NullPointerException that names
 * that view's resource id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jaltevio.sharedui.view.LollipopFixedWebView;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ActivityExternalLinkBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Same object as the root view; bind casts the root rather than looking up a child.
     */
    @NonNull
    public final CoordinatorLayout contentView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LollipopFixedWebView webView;

    private ActivityExternalLinkBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull CoordinatorLayout contentView,
            @NonNull ProgressBar progressBar,
            @NonNull Toolbar toolbar,
            @NonNull LollipopFixedWebView webView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentView = contentView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container.
     */
    @NonNull
    public static ActivityExternalLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and adds the view afterwards when attachToParent is true; parent
     * must not be null in that case.
     */
    @NonNull
    public static ActivityExternalLinkBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops inflate from attaching the view itself, so the view is added exactly
        // once below.
        View root = inflater.inflate(LayoutIds.activity_external_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children in a fixed order and sets id before each lookup, so the failure
     * message names the view that was actually missing. The root must be a CoordinatorLayout, or
     * the cast throws ClassCastException.
     */
    @NonNull
    public static ActivityExternalLinkBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.ablExternalLink;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            CoordinatorLayout contentView = (CoordinatorLayout) rootView;
            id = ViewIds.pbExternalLink;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = ViewIds.tbExternalLink;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    id = ViewIds.wvExternalLink;
                    LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
                    if (webView != null) {
                        return new ActivityExternalLinkBinding((CoordinatorLayout) rootView, appBar, contentView,
                                progressBar, toolbar, webView);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
