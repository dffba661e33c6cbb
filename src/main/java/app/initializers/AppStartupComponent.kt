/*
 * Declares an entry point with one method per startup initializer type, each taking that
 * initializer as its argument. No implementation is created here: one is found through
 * EntryPointLookup.
 */
package app.initializers

import android.content.Context
import com.solrodor.news.initializer.AdIdHelperInitializer
import com.solrodor.news.initializer.FacebookInitializer
import com.solrodor.news.initializer.MigrationsInitializer
import com.solrodor.news.initializer.PodcastInitializer
import com.solrodor.news.initializer.RemoteConfigInitializer
import com.solrodor.news.initializer.ShortcutsInitializer
import com.solrodor.news.initializer.SubscriptionInitializer
import com.solrodor.news.initializer.UrbanAirshipInitializer
import com.solrodor.news.initializer.UserIdInitializer

interface AppStartupComponent {

  fun initUserId(initializer: UserIdInitializer)
  fun initFacebook(initializer: FacebookInitializer)
  fun initMigrations(initializer: MigrationsInitializer)
  fun initShortcuts(initializer: ShortcutsInitializer)
  fun initPodcast(initializer: PodcastInitializer)
  fun initRemoteConfig(initializer: RemoteConfigInitializer)
  fun initAdIdHelper(initializer: AdIdHelperInitializer)
  fun initUrbanAirship(initializer: UrbanAirshipInitializer)
  fun initSubscription(initializer: SubscriptionInitializer)

  companion object {
    // Returns the companion object itself, so FACTORY.create(context) is the same call as
    // create(context).
    val FACTORY get() = this
    // create, from and resolve all perform the same lookup.
    fun create(context: Context) = resolve(context)
    fun from(context: Context) = resolve(context)

    fun resolve(context:Context): AppStartupComponent {
      // The lookup always uses the application context, whatever Context is passed in.
      return app.entrypoint.EntryPointLookup.get(context.applicationContext, AppStartupComponent::class.java)
    }
  }
}
