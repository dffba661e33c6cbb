/*
 * Sets the advertising ID helper and the k0_2 context on an AdIdHelperInitializer by direct field
 * assignment, one field per static method, without checks.
 */
package app.initializers;

import ads.AdIdProvider;

import com.solrodor.news.initializer.AdIdHelperInitializer;

import kotlinx.coroutines.k0_2;

public final class AdIdHelperInitializerInjector {
    public static void injectAdIdHelper(AdIdHelperInitializer target, AdIdProvider advertisingIdHelper) {
        target.advertisingIdHelper = advertisingIdHelper;
    }

    public static void injectIoContext(AdIdHelperInitializer target, k0_2 ioContext) {
        target.ioContext = ioContext;
    }
}
