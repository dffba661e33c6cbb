package app.fragment;

// Injects the dependencies of the fragment.
public interface FragmentInjector {
    /**
     * Called once per fragment instance from HiltBaseFragment.inject().
     */
    void inject(PodcastMiniPlayerFragment uiPlayerFragment);

}
