/*
 * Re-exports two drawable resource ids from the imported R under their resource names.
 */
package app.topics.res;

import com.solrodor.getwestlondon.R;

public final class TopicsDrawableIds {

    public static final int ic_add_topic = R.drawable.ic_add_topic;
    public static final int ic_topic_added = R.drawable.ic_topic_added;
}
