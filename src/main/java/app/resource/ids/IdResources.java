/*
 * Maps view names to fixed int ids, as literal static finals inlined at compile time.
 */
package app.resource.ids;

public final class IdResources {
    public static final int appbar = 2131361944;
    public static final int btnArticleDetailTag = 2131362026;
    public static final int btnSubscription = 2131362084;
    public static final int button_refresh = 2131362107;
    public static final int cpiGeneralError = 2131362271;
    /**
     * The general_error_ ids name the title, description, image and four guidelines (bottom, left,
     * mid, right), sharing a prefix with the general_error_ dimensions and layouts.
     */
    public static final int general_error_bottom_guideline = 2131362487;
    public static final int general_error_description = 2131362488;
    public static final int general_error_image = 2131362489;
    public static final int general_error_left_guideline = 2131362490;
    public static final int general_error_mid_guideline = 2131362491;
    public static final int general_error_right_guideline = 2131362492;
    public static final int general_error_title = 2131362493;
    /**
     * The first-line and second-line view ids share naming with textFirst and textSecond in
     * ThemeAttrs.
     */
    public static final int lblTwoLineViewFirstLine = 2131362637;
    public static final int lblTwoLineViewSecondLine = 2131362638;
    public static final int mcvAdView = 2131362713;
    public static final int toolbar = 2131363192;
    public static final int tvAdTitle = 2131363227;
}
