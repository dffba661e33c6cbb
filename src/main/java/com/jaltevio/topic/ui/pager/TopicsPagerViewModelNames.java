/*
 * Returns the fully qualified TopicsPagerViewModel class name, which TopicsPagerViewModelKey uses
 * as its key.
 */
package com.jaltevio.topic.ui.pager;

public final class TopicsPagerViewModelNames {
  public static String topicsPagerViewModelClassName() {
    return "com.jaltevio.topic.ui.pager.TopicsPagerViewModel";
  }
}
