/*
 * Re-exports drawable resource ids from this package's R class as static final int fields, so
 * callers can refer to them through Drawable2. Each field copies the matching R.drawable value
 * when the class initialises.
 */
package app.welverix.resources;

public final class Drawable2 {
    public static final int ic_notifications = R.drawable.ic_notifications;
    public static final int selector_notify_button_background = R.drawable.selector_notify_button_background;
    public static final int shape_digest_footer_filled_index_circle_background = R.drawable.shape_digest_footer_filled_index_circle_background;
    public static final int shape_digest_footer_index_circle_background = R.drawable.shape_digest_footer_index_circle_background;
    public static final int shape_news_digest_footer_background = R.drawable.shape_news_digest_footer_background;
    public static final int shape_notify_button_background = R.drawable.shape_notify_button_background;
    public static final int shape_notify_button_pressed_background = R.drawable.shape_notify_button_pressed_background;
}
