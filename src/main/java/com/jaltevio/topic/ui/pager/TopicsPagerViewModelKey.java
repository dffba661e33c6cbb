/*
 * viewModelKey() returns the TopicsPagerViewModel name, failing if it is null; get() returns the
 * same string.
 */
package com.jaltevio.topic.ui.pager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TopicsPagerViewModelKey implements Factory {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static TopicsPagerViewModelKey create() {
    return new TopicsPagerViewModelKey();
  }

  public static String viewModelKey() {
    return Preconditions.checkNotNullFromProvides(TopicsPagerViewModelNames.topicsPagerViewModelClassName());
  }
}
