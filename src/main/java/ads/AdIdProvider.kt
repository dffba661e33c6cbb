package ads

import android.content.Context
import kotlinx.coroutines.flow.SharedFlow

/**
 * Provides the advertising ID and initializes the ads SDK.
 */
interface AdIdProvider {
    
    /**
     * Initializes the ads SDK.
     *
     * @param context The context used for initialization
     */
    suspend fun initializeAds(context: Context)
    
    /**
     * Observes the advertising ID.
     *
     * @return SharedFlow emitting the advertising ID string
     */
    fun observeAdId(): SharedFlow<String>
}
