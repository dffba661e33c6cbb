/*
 * Re-exports layout resource ids from this package's R class as static final int fields, one per
 * layout, each set from the same-named R.layout field when the class initialises.
 */
package app.welverix.resources;

public final class Layout2 {
    public static final int fragment_welverix = R.layout.fragment_welverix;
    public static final int view_news_digest_app_bar = R.layout.view_news_digest_app_bar;
    public static final int view_news_digest_error = R.layout.view_news_digest_error;
    public static final int view_news_digest_footer = R.layout.view_news_digest_footer;
    public static final int view_news_digest_summary = R.layout.view_news_digest_summary;
    public static final int view_news_digest_summary_image = R.layout.view_news_digest_summary_image;
    public static final int view_news_digest_teaser = R.layout.view_news_digest_teaser;
}
