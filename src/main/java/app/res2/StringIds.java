package app.res2;

/**
 * String resource IDs; each value is looked up through resources, not shown as text itself.
 */
public final class StringIds {
    public static final int external_title = 2132017476;

    /** Message text for the "Rate the app" dialog. */
    public static final int rate_message = 2132017875;

    /** Text for a bottom navigation menu item for the main screen. */
    public static final int main_bottom_nav_discover = 2132017682;

    /** Text for a bottom navigation menu item for the main screen. */
    public static final int main_bottom_nav_stories = 2132017683;

    /** Title text for the "Rate the app" dialog. */
    public static final int rate_title = 2132017876;

    /** Text for a bottom navigation menu item for the main screen. */
    public static final int main_bottom_nav_bookmarks = 2132017681;

    /** Text for a bottom navigation menu item for the main screen. */
    public static final int main_bottom_nav_account = 2132017680;

    /** Text for a snackbar shown after a download has completed. */
    public static final int snackbar_download_completed_message = 2132017900;

    /** Text for a button in a snackbar shown after a download has completed. */
    public static final int snackbar_download_completed_btn = 2132017899;
}
