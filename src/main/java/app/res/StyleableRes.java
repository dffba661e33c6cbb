/*
 * Pairs int arrays with index constants naming positions in them: AccessView_ constants index the
 * six-entry AccessView array, SocialButton_ constants the four-entry SocialButton array. For
 * example, AccessView[AccessView_not_logged_text_size] is AccessView[5], 2130969672.
 */
package app.res;

public final class StyleableRes {
    public static final int AccessView_logged_background = 0;
    public static final int AccessView_logged_icon_color = 1;
    public static final int AccessView_logged_text_color = 2;
    public static final int AccessView_not_logged_icon_color = 3;
    public static final int AccessView_not_logged_text_color = 4;
    public static final int AccessView_not_logged_text_size = 5;
    public static final int[] AccessView;

    /**
     * Set in the static block, so unlike the AccessView indexes these are not compile-time
     * constants.
     */
    public static final int SocialButton_icon;
    public static final int SocialButton_label;
    public static final int SocialButton_minWidth;
    public static final int SocialButton_textColor;
    public static final int[] SocialButton;
    static {
        SocialButton_icon = 0;
        SocialButton_label = 1;
        SocialButton_minWidth = 2;
        SocialButton_textColor = 3;
        AccessView = new int[]{2130969454, 2130969455, 2130969456, 2130969670, 2130969671, 2130969672};
        SocialButton = new int[]{2130969270, 2130969343, 2130969562, 2130970018};
    }
}
