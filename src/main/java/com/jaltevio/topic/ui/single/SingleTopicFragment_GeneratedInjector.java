/*
 * Hilt_SingleTopicFragment.inject casts its component to this type to inject members.
 */
package com.jaltevio.topic.ui.single;

public interface SingleTopicFragment_GeneratedInjector {
  void injectSingleTopicFragment(SingleTopicFragment singleTopicFragment);
}
