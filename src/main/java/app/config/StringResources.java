/*
 * Re-exports one string resource id as a constant that other packages can read.
 */
package app.config;

/**
 * String resource ids the article links read.
 */
public final class StringResources {
   public static final int express_domain = com.solrodor.getwestlondon.R.string.express_domain;
}
