/*
 * Assigns the FlavorConfig straight to the flavorConfig field of a PodcastInitializer.
 */
package app.initializers;

import app.config.FlavorConfig;

import com.solrodor.news.initializer.PodcastInitializer;

public final class PodcastInitializerInjector {
    public static void injectFlavorConfig(PodcastInitializer target, FlavorConfig flavorConfig) {
        target.flavorConfig = flavorConfig;
    }
}
