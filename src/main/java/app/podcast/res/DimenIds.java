/*
 * Re-exports dimension resource IDs from R as @DimenRes constants, each field named after its
 * resource, so code can reference them through one class whose annotation lets Android lint flag
 * their use where another resource type is expected.
 */
package app.podcast.res;

import androidx.annotation.DimenRes;

public final class DimenIds
{
    /**
     * Each value is a resource ID, not a size; turning it into pixels takes a Resources lookup
     * such as getDimensionPixelSize, which applies the screen density.
     */
    @DimenRes public static final int main_activity_new_article_button_bottom_margin = R.dimen.main_activity_new_article_button_bottom_margin;
    @DimenRes public static final int podcast_card_image_height = R.dimen.podcast_card_image_height;
    @DimenRes public static final int podcast_fragment_bottom_spacing = R.dimen.podcast_fragment_bottom_spacing;
    @DimenRes public static final int podcast_mini_player_card_margin_horizontal = R.dimen.podcast_mini_player_card_margin_horizontal;
    @DimenRes public static final int podcast_mini_player_height = R.dimen.podcast_mini_player_height;
    @DimenRes public static final int podcast_mini_player_width = R.dimen.podcast_mini_player_width;
    @DimenRes public static final int podcast_miniplayer_art_margin = R.dimen.podcast_miniplayer_art_margin;
    @DimenRes public static final int podcast_miniplayer_card_padding = R.dimen.podcast_miniplayer_card_padding;
    @DimenRes public static final int podcast_miniplayer_element_margin = R.dimen.podcast_miniplayer_element_margin;
    @DimenRes public static final int podcast_player_control_size = R.dimen.podcast_player_control_size;
    @DimenRes public static final int podcast_player_image_height = R.dimen.podcast_player_image_height;
    @DimenRes public static final int podcast_player_progress_bar_margin_top = R.dimen.podcast_player_progress_bar_margin_top;
    @DimenRes public static final int podcast_player_seekbar_height = R.dimen.podcast_player_seekbar_height;
    @DimenRes public static final int podcast_player_side_margins = R.dimen.podcast_player_side_margins;
    @DimenRes public static final int podcast_teaser_image_height = R.dimen.podcast_teaser_image_height;
    @DimenRes public static final int topic_card_header_shadow_margin = R.dimen.topic_card_header_shadow_margin;
    @DimenRes public static final int topic_detail_activity_new_article_button_bottom_margin = R.dimen.topic_detail_activity_new_article_button_bottom_margin;
    /**
     * Field names mirror the R.dimen names exactly, so removing or renaming a dimension in the
     * resources makes the matching line here fail to compile.
     */
    @DimenRes public static final int trinity_mirror_gap_extra_big = R.dimen.trinity_mirror_gap_extra_big;
    @DimenRes public static final int trinity_mirror_gap_mini = R.dimen.trinity_mirror_gap_mini;
    @DimenRes public static final int trinity_mirror_gap_normal = R.dimen.trinity_mirror_gap_normal;
    @DimenRes public static final int trinity_mirror_gap_small = R.dimen.trinity_mirror_gap_small;
}
