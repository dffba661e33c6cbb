/*
 * Maps colour names to fixed int ids, one public static final int per name, listed in ascending
 * value order. Each field is a constant initialised by a literal, so javac copies the number into
 * every caller, and a changed value takes effect only after those callers are recompiled. Many of
 * these names also appear in ThemeAttrs with different values.
 */
package app.resource.ids;

public final class ColorResources {
    /**
     * Names with a percent suffix, such as black_40p, white_10p, white_38p and white_87p, are
     * separate ids; the suffix belongs only to the name, and nothing here derives an alpha from
     * it.
     */
    public static final int black_40p = 2131099687;
    /**
     * Several names from here on also appear in ThemeAttrs. For example, colorApprove is
     * 2131099729 here but 2130968891 there, so a colour id must not be swapped for a theme
     * attribute id of the same name.
     */
    public static final int colorApprove = 2131099729;
    public static final int colorBackground = 2131099730;
    public static final int colorDivider = 2131099731;
    public static final int colorDividerOnDark = 2131099732;
    public static final int colorError = 2131099733;
    public static final int colorErrorSurface = 2131099734;
    public static final int colorExclusive = 2131099735;
    public static final int colorLauncherBackground = 2131099736;
    public static final int colorLiveBreaking = 2131099737;
    public static final int colorLiveBreakingSurface = 2131099738;
    public static final int colorOnBackground = 2131099739;
    public static final int colorOnError = 2131099740;
    public static final int colorOnPrimary = 2131099741;
    public static final int colorOnPrimarySurfaceSecondary = 2131099742;
    public static final int colorOnSurface = 2131099743;
    public static final int colorOpinion = 2131099744;
    public static final int colorPrimary = 2131099745;
    public static final int colorPrimaryDark = 2131099746;
    public static final int colorPrimaryOnDark = 2131099747;
    public static final int colorPrimaryOnSurface = 2131099748;
    public static final int colorPrimaryOnly = 2131099749;
    public static final int colorPrimarySurfaceVariant = 2131099750;
    public static final int colorPrimarySurfaceVariantAlt = 2131099751;
    public static final int colorPrimarySurfaceVariantInverse = 2131099752;
    public static final int colorPrimaryVariant = 2131099754;
    public static final int colorShadow = 2131099755;
    public static final int colorSurface = 2131099756;
    public static final int colorSurfaceDark = 2131099757;
    public static final int colorSurfaceVariant = 2131099758;
    /**
     * Colorway ids form families: a Default plus VariantOne to VariantFour for the plain, Opinion
     * and Surface sets, and a Default plus VariantOne and VariantTwo for TeaserLive.
     */
    public static final int colorwayDefault = 2131099760;
    public static final int colorwayOpinionDefault = 2131099761;
    public static final int colorwayOpinionVariantFour = 2131099762;
    public static final int colorwayOpinionVariantOne = 2131099763;
    public static final int colorwayOpinionVariantThree = 2131099764;
    public static final int colorwayOpinionVariantTwo = 2131099765;
    public static final int colorwaySurfaceDefault = 2131099766;
    public static final int colorwaySurfaceVariantFour = 2131099767;
    public static final int colorwaySurfaceVariantOne = 2131099768;
    public static final int colorwaySurfaceVariantThree = 2131099769;
    public static final int colorwaySurfaceVariantTwo = 2131099770;
    public static final int colorwayTeaserLiveDefault = 2131099771;
    public static final int colorwayTeaserLiveVariantOne = 2131099772;
    public static final int colorwayTeaserLiveVariantTwo = 2131099773;
    public static final int colorwayVariantFour = 2131099774;
    public static final int colorwayVariantOne = 2131099775;
    public static final int colorwayVariantThree = 2131099776;
    public static final int colorwayVariantTwo = 2131099777;
    public static final int grey = 2131099872;
    public static final int lightRed = 2131099923;
    /**
     * The podcast-prefixed ids cover the seekbar background and its primary and secondary
     * progress, the card duration background, the mini player tag text and the bottom spacing.
     */
    public static final int podcast_bottom_spacing_background = 2131100442;
    public static final int podcast_card_duration_bg_color = 2131100443;
    public static final int podcast_player_seekbar_bg = 2131100445;
    public static final int podcast_player_seekbar_primary_progress = 2131100446;
    public static final int podcast_player_seekbar_secondary_progress = 2131100447;
    public static final int podcasts_mini_player_tag_text_color = 2131100448;
    public static final int red = 2131100459;
    /**
     * Each selector_ id is distinct from the plain colour of a similar name; for example,
     * selector_primary and colorPrimary have their own values.
     */
    public static final int selector_approve = 2131100468;
    public static final int selector_colorway_default = 2131100469;
    public static final int selector_colorway_variant_one = 2131100470;
    public static final int selector_colorway_variant_two = 2131100471;
    public static final int selector_opinion = 2131100472;
    public static final int selector_outlined_stroke_on_primary_surface = 2131100473;
    public static final int selector_primary = 2131100474;
    public static final int selector_primary_on_surface = 2131100475;
    public static final int semiTransparentGrey = 2131100476;
    /**
     * textColorPrimary to textColorTertiary and the text_color_*_color_list ids are two separate
     * sets for the same three text levels.
     */
    public static final int textColorPrimary = 2131100495;
    public static final int textColorSecondary = 2131100496;
    public static final int textColorTertiary = 2131100497;
    public static final int text_color_primary_color_list = 2131100498;
    public static final int text_color_secondary_color_list = 2131100499;
    public static final int text_color_tertiary_color_list = 2131100500;
    public static final int trinity_mirror_apple_color = 2131100503;
    public static final int white_10p = 2131100525;
    public static final int white_38p = 2131100526;
    public static final int white_87p = 2131100527;
    public static final int yellow = 2131100533;
}
