/*
 * Supplies a ShortcutsInitializer with its k0_2 context, FontProvider and TopicRepository. Each
 * static method assigns one public field directly, without checks, and none depends on another
 * having run first.
 */
package app.initializers;

import app.analytics3.FontProvider;
import app.analytics3.TopicRepository;

import com.solrodor.news.initializer.ShortcutsInitializer;

import kotlinx.coroutines.k0_2;

public final class ShortcutsInitializerInjector {
    public static void injectIoContext(ShortcutsInitializer target, k0_2 ioContext) {
        target.ioContext = ioContext;
    }

    public static void injectFontRepository(ShortcutsInitializer target, FontProvider fontRepository) {
        target.fontRepository = fontRepository;
    }

    public static void injectTopicRepository(ShortcutsInitializer target, TopicRepository topicRepository) {
        target.topicRepository = topicRepository;
    }
}
