package app.factory;

import android.content.Context;

import com.jaltevio.myaccount.ui.webcontent.PolicyTextProvider;

import xh.Providers;

/**
 * Supplies the PolicyTextProvider from a WebContentFactory for the web content screen.
 */
public final class WebContentProviderFactory implements zi.Factory {
  /**
   * The caller owns both arguments; this method only forwards the context to createWebContent.
   */
  public static PolicyTextProvider provideWebContent(WebContentFactory webContentFactory,
      Context context) {
    // A null result is rejected here so consumers never receive a missing provider.
    return Providers.checkNotNull(webContentFactory.createWebContent(context));
  }
}
