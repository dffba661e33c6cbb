/*
 * Supplies a UserIdInitializer with its SessionManager2, k0_2 context and AccountTracker. Each
 * static method assigns one public field directly, without checks, and none depends on another
 * having run first.
 */
package app.initializers;

import analytics.contract.AccountTracker;
import auth.SessionManager2;

import com.solrodor.news.initializer.UserIdInitializer;

import kotlinx.coroutines.k0_2;

public final class UserIdInitializerInjector {
    public static void injectLoginRepository(UserIdInitializer target, SessionManager2 loginRepository) {
        target.loginRepository = loginRepository;
    }

    public static void injectIoContext(UserIdInitializer target, k0_2 ioContext) {
        target.ioContext = ioContext;
    }

    public static void injectAuthAnalyticsRepository(UserIdInitializer target, AccountTracker authAnalyticsRepository) {
        target.authAnalyticsRepository = authAnalyticsRepository;
    }
}
