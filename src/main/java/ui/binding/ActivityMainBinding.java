/*
 * View binding for the main activity layout. It inflates the layout or accepts an inflated root
 * and finds each required child by id in a fixed order. It wraps the new-articles include and the
 * two card players in their own bindings, and keeps everything in non-null fields. The root
 * CoordinatorLayout is exposed through getRoot and also as clMain. If any child is absent, bind
 * stops at it and throws a NullPointerException carrying that child's resource name, so a layout
 * change that drops or renames a view fails at binding time.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import podcasts.PodcastsMiniPlayerBinding;

import topics.TopicNewArticlesBinding;

import app.res2.LayoutIds;
import app.res2.ViewIds;

public final class ActivityMainBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final BottomNavigationView bnvMain;

    /**
     * Same object as the root; bind takes it from the cast root view, not from a child lookup.
     */
    @NonNull
    public final CoordinatorLayout clMain;

    /**
     * Bound from the frMainNavHost id.
     */
    @NonNull
    public final FragmentContainerView navHost;

    /**
     * Binding of the included new-articles layout, built from the view found at
     * includeMainTopicNewArticles.
     */
    @NonNull
    public final TopicNewArticlesBinding includeMainTopicNewArticles;

    /**
     * Bound from the ivSplashLogo id.
     */
    @NonNull
    public final ImageView logo;

    /**
     * Bound from the llMainBottom id.
     */
    @NonNull
    public final LinearLayout bottomBar;

    /**
     * Nested binding built from the view with id mcvPodcastsMiniPlayer.
     */
    @NonNull
    public final PodcastsMiniPlayerBinding mcvPodcastsMiniPlayer;

    /**
     * Nested binding built from the mcvTextToSpeechPlayer view, which CardViewBinding requires to
     * be a MaterialCardView.
     */
    @NonNull
    public final CardViewBinding mcvTextToSpeechPlayer;

    @NonNull
    public final ProgressBar pbMainMyPrivacy;

    @NonNull
    public final Toolbar tbMain;

    /**
     * Parameter names differ from field names; each argument goes into the field in the same
     * position, for example bottomNav into bnvMain and progressBar into pbMainMyPrivacy.
     */
    private ActivityMainBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull BottomNavigationView bottomNav,
            @NonNull CoordinatorLayout contentView,
            @NonNull FragmentContainerView navHost,
            @NonNull TopicNewArticlesBinding topicNewArticles,
            @NonNull ImageView logo,
            @NonNull LinearLayout bottomBar,
            @NonNull PodcastsMiniPlayerBinding miniPlayer,
            @NonNull CardViewBinding ttsPlayer,
            @NonNull ProgressBar progressBar,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bnvMain = bottomNav;
        this.clMain = contentView;
        this.navHost = navHost;
        this.includeMainTopicNewArticles = topicNewArticles;
        this.logo = logo;
        this.bottomBar = bottomBar;
        this.mcvPodcastsMiniPlayer = miniPlayer;
        this.mcvTextToSpeechPlayer = ttsPlayer;
        this.pbMainMyPrivacy = progressBar;
        this.tbMain = toolbar;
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
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates detached and adds the view afterwards when attachToParent is true; parent
     * must not be null in that case.
     */
    @NonNull
    public static ActivityMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id first, so when a check fails id still holds the missing view's id.
     * Example: if the logo is absent, the exception names ivSplashLogo even though the earlier
     * views were found.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.ablMain;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.bnvMain;
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav != null) {
                // The root is cast, not looked up; a root that is not a CoordinatorLayout throws
                // ClassCastException here, before the later lookups.
                CoordinatorLayout contentView = (CoordinatorLayout) rootView;
                id = ViewIds.frMainNavHost;
                FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
                if (navHost != null) {
                    id = ViewIds.includeMainTopicNewArticles;
                    View topicNewArticlesView = ViewBindings.findChildViewById(rootView, id);
                    if (topicNewArticlesView != null) {
                        // Included layouts are found as plain views and wrapped by their own
                        // binding classes before the next lookup.
                        TopicNewArticlesBinding topicNewArticles = TopicNewArticlesBinding.bind(topicNewArticlesView);
                        id = ViewIds.ivSplashLogo;
                        ImageView logo = ViewBindings.findChildViewById(rootView, id);
                        if (logo != null) {
                            id = ViewIds.llMainBottom;
                            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
                            if (bottomBar != null) {
                                id = ViewIds.mcvPodcastsMiniPlayer;
                                View mcvPodcastsMiniPlayer = ViewBindings.findChildViewById(rootView, id);
                                if (mcvPodcastsMiniPlayer != null) {
                                    PodcastsMiniPlayerBinding miniPlayer = PodcastsMiniPlayerBinding.bind(mcvPodcastsMiniPlayer);
                                    id = ViewIds.mcvTextToSpeechPlayer;
                                    View mcvTextToSpeechPlayer = ViewBindings.findChildViewById(rootView, id);
                                    if (mcvTextToSpeechPlayer != null) {
                                        // CardViewBinding.bind casts this view to
                                        // MaterialCardView.
                                        CardViewBinding ttsPlayer = CardViewBinding.bind(mcvTextToSpeechPlayer);
                                        id = ViewIds.pbMainMyPrivacy;
                                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                        if (progressBar != null) {
                                            id = ViewIds.tbMain;
                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                return new ActivityMainBinding((CoordinatorLayout) rootView, appBar,
                                                        bottomNav, contentView, navHost, topicNewArticles, logo,
                                                        bottomBar, miniPlayer, ttsPlayer, progressBar, toolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resource name of the last id tried, used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
