/*
 * Re-exports string resource ids from R.string as static final int fields, copied at class
 * initialisation. The fields hold resource ids, not text, so resolving them to text is left to the
 * caller.
 */
package app.welverix.resources;

/**
 * A class named String in this package shadows java.lang.String for every source in
 * app.welverix.resources, so code there must write java.lang.String to mean the JDK type.
 */
public final class String {
    public static final int afternoon_greeting = R.string.afternoon_greeting;
    public static final int default_greeting = R.string.default_greeting;
    public static final int error_button_text = R.string.error_button_text;
    public static final int error_description = R.string.error_description;
    public static final int error_title = R.string.error_title;
    public static final int evening_greeting = R.string.evening_greeting;
    /**
     * The five index strings run from first_index to fifth_index, with the fourth named
     * forth_index; callers must use that exact name.
     */
    public static final int fifth_index = R.string.fifth_index;
    public static final int first_index = R.string.first_index;
    public static final int footer_description = R.string.footer_description;
    public static final int footer_headline = R.string.footer_headline;
    public static final int forth_index = R.string.forth_index;
    public static final int loading_description = R.string.loading_description;
    public static final int loading_title = R.string.loading_title;
    public static final int morning_greeting = R.string.morning_greeting;
    public static final int news_digest_title = R.string.news_digest_title;
    public static final int notify_me = R.string.notify_me;
    public static final int second_index = R.string.second_index;
    public static final int stop_notifying_me = R.string.stop_notifying_me;
    public static final int teaser_list_bookmarked = R.string.teaser_list_bookmarked;
    public static final int teaser_list_unbookmarked = R.string.teaser_list_unbookmarked;
    public static final int third_index = R.string.third_index;
}
