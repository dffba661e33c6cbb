/*
 * Static setters that write dependencies straight into AppLaunchReceiver's fields, for use by an
 * injector. A method's name does not always match the field it sets: setTracker fills
 * articleRepository, setRepository fills topicWriter, setConfig fills topicRepository,
 * setDispatcher fills topicStore, and setScope fills scope.
 */
package app.launch;

import com.jaltevio.news.data.util.AppLaunchReceiver;

import kotlinx.coroutines.k0_2;

import app.topics.TopicStore;
import app.state.TopicWriter;
import app.analytics3.ArticleRepository;
import app.analytics3.TopicRepository;

public final class AppLaunchReceiverSetters {

    public static void setTracker(AppLaunchReceiver appLaunchReceiver, ArticleRepository articleRepository) {
        appLaunchReceiver.articleRepository = articleRepository;
    }

    public static void setScope(AppLaunchReceiver appLaunchReceiver, k0_2 scope) {
        appLaunchReceiver.scope = scope;
    }

    public static void setRepository(AppLaunchReceiver appLaunchReceiver, TopicWriter topicWriter) {
        appLaunchReceiver.topicWriter = topicWriter;
    }

    public static void setConfig(AppLaunchReceiver appLaunchReceiver, TopicRepository topicRepository) {
        appLaunchReceiver.topicRepository = topicRepository;
    }

    public static void setDispatcher(AppLaunchReceiver appLaunchReceiver, TopicStore topicStore) {
        appLaunchReceiver.topicStore = topicStore;
    }
}
