/*
 * BaseFragment casts its generated component to this interface and calls it once per instance.
 */
package app.podcast.ui;

/** Implemented by the fragment component, which sets the list's fields. */
public interface PodcastsListFragment_GeneratedInjector {
    void injectPodcastsListFragment(PodcastsListFragment podcastsListFragment);
}
