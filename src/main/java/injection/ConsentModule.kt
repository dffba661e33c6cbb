package injection

import analytics.contract.ArticleEventTracker
import android.content.Context
import android.content.SharedPreferences
import app.ads2.AdSlotBinder
import app.ads2.MelsadexAnalyticsListener
import items.Countable
import melsadex.MelsadexLimiter

object ConsentModule {

    /**
     * Opens the package-named preferences file in private mode, so other apps cannot read it.
     */
    fun providePreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE
        )

    /**
     * The same preferences are passed through to the binder, and the tracker is wrapped in a Melsadex
     * analytics listener.
     */
    fun provideConsentManager(
        adsConfig: Countable,
        analyticsRepository: ArticleEventTracker,
        melsadexLimiter: MelsadexLimiter,
        consentSharedPreferences: SharedPreferences
    ): AdSlotBinder {
        // The argument order here must match the AdSlotBinder constructor, since the parameter
        // names differ from their roles.
        return AdSlotBinder(
            adsConfig,
            melsadexLimiter,
            MelsadexAnalyticsListener(analyticsRepository),
            consentSharedPreferences
        )
    }
}
