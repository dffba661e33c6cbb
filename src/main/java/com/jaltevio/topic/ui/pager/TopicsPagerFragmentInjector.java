/*
 * Implemented by the component; Hilt_TopicsPagerFragment.inject() calls it to fill in the
 * fragment's fields.
 */
package com.jaltevio.topic.ui.pager;

public interface TopicsPagerFragmentInjector {
  void injectTopicsPagerFragment(TopicsPagerFragment topicsPagerFragment);
}
