package ads

import app.ads.AdContainer
import app.ads.AdItem
import result.Result

/**
 * Callers get failures as an Err value, so a load failure is not thrown to them.
 */
interface AdLoader {
    /**
     * Loads an ad.
     *
     * @param adUnitId The ad ID to load
     * @param adType The type of ad item to load
     * @return Ok containing AdContainer on success, or Err containing Throwable on failure
     */
    suspend fun loadAd(adUnitId: String, adType: AdItem): Result<AdContainer, Throwable>
}
