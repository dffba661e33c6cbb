/*
 * Injection entry point that fills an AppLaunchReceiver's dependencies in one call.
 */
package app.launch;

import com.jaltevio.news.data.util.AppLaunchReceiver;

public interface AppLaunchReceiverInjector {

    void inject(AppLaunchReceiver appLaunchReceiver);
}
