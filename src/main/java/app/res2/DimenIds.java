/*
 * Holds named int constants with no logic; as compile-time constants their values are copied into
 * code that uses them, so changes need recompiling.
 */
package app.res2;

public final class DimenIds {

    public static final int player_image_height = 2131166068;

    public static final int player_card_margin_horizontal = 2131166066;

    public static final int player_side_margins = 2131166069;

    public static final int podcast_player_image_height = 2131166080;

    public static final int main_activity_new_article_button_bottom_margin = 2131165788;
}
