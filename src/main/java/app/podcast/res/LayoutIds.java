/*
 * Re-exports layout resource IDs from R as @LayoutRes constants; each is the kind of value that
 * LayoutInflater.inflate or an int-taking setContentView, such as the one in
 * AppCompatDelegateWrapper, expects.
 */
package app.podcast.res;

import androidx.annotation.LayoutRes;

public final class LayoutIds
{
    @LayoutRes public static final int fragment_podcast_miniplayer = R.layout.fragment_podcast_miniplayer;
    @LayoutRes public static final int fragment_podcast_player = R.layout.fragment_podcast_player;
    @LayoutRes public static final int fragment_podcasts_list = R.layout.fragment_podcasts_list;
    @LayoutRes public static final int podcast_bottom_spacing_item = R.layout.podcast_bottom_spacing_item;
    @LayoutRes public static final int podcasts_mini_player_container = R.layout.podcasts_mini_player_container;
    @LayoutRes public static final int view_podcast_card = R.layout.view_podcast_card;
}
