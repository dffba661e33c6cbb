/*
 * Builds the app's ad loader, always a DfpAdLoader over the given context and configuration.
 */
package app.ads.factory

import android.content.Context
import ads.AdLoader
import app.ads4.DfpAdLoader
import items.Countable

object AdsFactory {

    fun createAdsProvider(context: Context, adsConfigurable: Countable): AdLoader{
        return DfpAdLoader(context,
            adsConfigurable
        )

    }
}
