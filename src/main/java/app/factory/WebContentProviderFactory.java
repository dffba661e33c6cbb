/*
 * Supplies a PolicyTextProvider through Dagger's Factory contract. get() takes a Context from the
 * held provider on each call and passes it to the static provideWebContent, together with the
 * WebContentFactory given at construction. That method delegates to the module's createWebContent
 * and throws a NullPointerException through Preconditions.checkNotNullFromProvides if the result
 * is null. No result is cached here.
 */
package app.factory;

import android.content.Context;

import com.jaltevio.myaccount.ui.webcontent.PolicyTextProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WebContentProviderFactory implements Factory {
  private final WebContentFactory module;
  private final Provider<Context> contextProvider;

  public WebContentProviderFactory(WebContentFactory module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PolicyTextProvider get() {
    return provideWebContent(module, contextProvider.get());
  }

  public static WebContentProviderFactory create(WebContentFactory module,
      Provider<Context> contextProvider) {
    return new WebContentProviderFactory(module, contextProvider);
  }

  public static PolicyTextProvider provideWebContent(WebContentFactory webContentFactory,
      Context context) {
    return Preconditions.checkNotNullFromProvides(webContentFactory.createWebContent(context));
  }
}
