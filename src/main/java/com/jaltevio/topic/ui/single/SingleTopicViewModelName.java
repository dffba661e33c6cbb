/*
 * Holds the fully qualified SingleTopicViewModel class name that its key is built from.
 */
package com.jaltevio.topic.ui.single;

public final class SingleTopicViewModelName {
    public static String singleTopicViewModelName() {
        return "com.jaltevio.topic.ui.single.SingleTopicViewModel";
    }
}
