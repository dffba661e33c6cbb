/*
 * Re-exports three string resource ids under their resource names; each value is a lookup key, not
 * the text itself.
 */
package app.topics.res;

import com.solrodor.getwestlondon.R;

public final class TopicsStringIds {

    public static final int new_articles_available = R.string.new_articles_available;
    public static final int single_topic_menu_add_topic = R.string.single_topic_menu_add_topic;
    public static final int snackbar_topic_loading_error = R.string.snackbar_topic_loading_error;
}
