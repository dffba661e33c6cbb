/*
 * Re-exports sixteen ids from the imported R.id under identical field names, so callers can
 * reference them all through one class.
 */
package app.topics.res;

import com.solrodor.getwestlondon.R;

public final class TopicsViewIds {

    /**
     * Each initializer refers to an R.id field directly, so deleting or renaming that id in
     * resources makes this class fail to compile rather than the code that uses it.
     */
    public static final int actionWelveRix = R.id.actionWelveRix;
    public static final int action_add_remove_topic = R.id.action_add_remove_topic;
    public static final int btnTopicNewArticles = R.id.btnTopicNewArticles;
    public static final int clTopicDetail = R.id.clTopicDetail;
    public static final int flTopicDetail = R.id.flTopicDetail;
    public static final int general_error_view = R.id.general_error_view;
    public static final int gevTopicsPager = R.id.gevTopicsPager;
    public static final int includeTopicNewArticles = R.id.includeTopicNewArticles;
    public static final int rvTopicFragment = R.id.rvTopicFragment;
    public static final int singleTopicFragment = R.id.singleTopicFragment;
    public static final int srlTopicFragment = R.id.srlTopicFragment;
    public static final int tlTopicsPager = R.id.tlTopicsPager;
    public static final int topic_fragment_root_layout = R.id.topic_fragment_root_layout;
    public static final int topicsPagerFragment = R.id.topicsPagerFragment;
    public static final int viewAppBar = R.id.viewAppBar;
    public static final int vpTopicsPager = R.id.vpTopicsPager;
}
