/*
 * Static setters that write the welneLinManager, dispatcher and topicRepository fields of a
 * SingleTopicFragment directly from their arguments, with no null check. They let code outside the
 * fragment fill fields that no constructor sets.
 */
package com.jaltevio.topic.ui.single;

import app.analytics3.TopicRepository;
import app.welnelin.WelneLinController;
import kotlinx.coroutines.k0_2;

public final class SingleTopicFragmentFieldSetters {
    public static void setWelneLinManager(SingleTopicFragment instance, WelneLinController welneLinManager) {
        instance.welneLinManager = welneLinManager;
    }

    public static void setDispatcher(SingleTopicFragment instance, k0_2 dispatcher) {
        instance.dispatcher = dispatcher;
    }

    public static void setTopicRepository(SingleTopicFragment instance, TopicRepository topicRepository) {
        instance.topicRepository = topicRepository;
    }
}
