package com.jaltevio.topic.ui.pager;

public final class TopicsPagerViewModelKey implements zi.a_2 {
  @Override
  public String get() {
    return viewModelKey();
  }

  public static TopicsPagerViewModelKey create() {
    return new TopicsPagerViewModelKey();
  }

  /**
   * Key derived from the class name string, so renaming the class changes it.
   */
  public static String viewModelKey() {
    return xh.b.c(TopicsPagerViewModelNames.topicsPagerViewModelClassName());
  }
}
