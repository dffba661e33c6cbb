/*
 * Re-exports string resource ids under identical names; R is neither qualified nor imported, so it
 * resolves to the R class in this package.
 */
package app.resources.email;

public final class EmailResourceIds {

    public static final int email_app_feedback = R.string.email_app_feedback;
    public static final int email_commenting_feedback = R.string.email_commenting_feedback;
    public static final int email_send_action = R.string.email_send_action;
    public static final int email_type = R.string.email_type;
    public static final int share_id_type = R.string.share_id_type;
    public static final int youtube_dev_key = R.string.youtube_dev_key;
}
