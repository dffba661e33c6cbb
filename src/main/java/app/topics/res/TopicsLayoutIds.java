/*
 * Re-exports four layout resource ids under identical names; because each reads R.layout directly,
 * renaming a layout file means renaming the matching reference here.
 */
package app.topics.res;

import com.solrodor.getwestlondon.R;

public final class TopicsLayoutIds {

    public static final int fragment_single_topic = R.layout.fragment_single_topic;
    public static final int fragment_topic = R.layout.fragment_topic;
    public static final int fragment_topics_pager = R.layout.fragment_topics_pager;
    public static final int topic_new_articles_button = R.layout.topic_new_articles_button;
}
