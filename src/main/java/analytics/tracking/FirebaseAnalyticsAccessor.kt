/*
 * Wraps a FirebaseAnalytics instance and keeps per-instance screen and topic state that is used to
 * build event parameters. Construction starts observing the ad-id flow, builds one
 * ComscoreEventData holder from config and resets the debug properties. It also starts comScore
 * for premium configs and lifecycle tracking for video configs. createEventData fills that shared
 * holder with the previous topic, ad id and login state. addStandardParams then stamps page name
 * and section and records the new topic, which the next createEventData call reports as the
 * previous page.
 */
package analytics.tracking

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.Size
import ads.AdIdProvider
import analytics.contract.ArticleDetails
import app.analytics.AnalyticsParams
import app.analytics.ComscoreEventData
import app.config.FlavorConfig
import auth.SessionManager2
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.flow.SharedFlow
import result.getOrNull
import timber.log.Timber
import utils.toInt
import yh.d_2

@Suppress("TooManyFunctions")
class FirebaseAnalyticsAccessor(
    private val context: Context,
    private val analyticsConfig: ArticleDetails,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val flavorConfig: FlavorConfig,
    advertisingIdRepository: AdIdProvider,
    private val loginRepository: SessionManager2,
) : FirebaseAnalyticsRepository {

    private var currentTopic: String? = null
    override var currentScreen = ""
        private set
    private var hasTrackedTopic = false
    /**
     * A single shared holder that createEventData writes into on every call. Values set by an
     * earlier call remain until they are overwritten.
     */
    var chartbeat: ComscoreEventData? = null
    private var advertisingIdFlow: SharedFlow<String>

    init {
        Timber.d("Setting up analytics...")
        // Only the flow reference is kept here; createEventData later reads its replay cache
        // without collecting.
        advertisingIdFlow = advertisingIdRepository.observeAdId()
        chartbeat = ComscoreEventData(analyticsConfig.shareUrl, analyticsConfig.authorNames)
        setDebugFlags()
        initComscore()
        initLifecycleTracking()
    }

    override fun setUser(userId: String?, isLoggedIn: Boolean) {
        firebaseAnalytics.setUserId(userId)
        firebaseAnalytics.setUserProperty("logged_user_id", userId)
        firebaseAnalytics.setUserProperty("is_logged_in", isLoggedIn.toInt().toString())
    }


    override suspend fun createEventData(): AnalyticsParams {
        // chartbeat is assigned in init, but it is a public var and can be reassigned. A null
        // value yields params built from an empty Bundle.
        if (chartbeat == null) {
            return AnalyticsParams(Bundle())
        }
        val bundle = chartbeat.apply {
            // Sends the topic recorded by the last addStandardParams or setCurrentTopic call, or
            // null if neither has run.
            this?.setPreviousPage(getCurrentTopic())
            // An empty string is used if the ad id flow has not emitted yet.
            this?.setNativeAppUid(advertisingIdFlow.replayCache.firstOrNull() ?: "")
            this?.setUserLoggedIn(loginRepository.isLoggedIn())
            // A failed user lookup or a missing user both become "".
            this?.setLoginRadiusId(loginRepository.getUserResult().getOrNull()?.userId ?: "")
        }?.data

        return AnalyticsParams(bundle!!)
    }


    /**
     * Example: storeId "x" and topic "News" give "x:News". The first call only sets the flag;
     * later calls log "main_selected_taco". The flag never resets for the life of this instance.
     */
    override suspend fun trackMainTopicSelection(topicName: String) {
        val eventString = "${flavorConfig.storeId}:$topicName"
        // The first selection is skipped; only later ones are tracked
        if (hasTrackedTopic) {
            trackSelectedTopic("main_selected_taco", eventString, topicName)
        } else {
            hasTrackedTopic = true
        }
    }


    /**
     * Example: " Sports , Politics" returns "Sports". Null input returns "". The trim predicate
     * strips spaces and control characters.
     */
    override fun trimFirstTag(allTags: String?): String =
        allTags?.split(",")?.toTypedArray()?.firstOrNull()?.trim { it <= ' ' } ?: ""

    override fun addStandardParams(stateName: String, data: AnalyticsParams) {
        data.setPageName("${flavorConfig.storeId}:$stateName")
        data.setSection(currentScreen)
        // Stores stateName without the store prefix; the next createEventData call reports it as
        // the previous page.
        updateCurrentTopic(stateName)
    }

    internal fun setCurrentScreen(screen: String) {
        currentScreen = screen
    }

    override fun logEvent(
        @Size(min = 1L, max = 40L) name: String,
        bundle: Bundle?
    ) {
        firebaseAnalytics.logEvent(name, bundle)
    }

    internal fun setDebugFlags() {
        // Called from init, so both properties are set to "0" on every construction.
        firebaseAnalytics.setUserProperty("debug_enabled", "0")
        firebaseAnalytics.setUserProperty("test_enabled", "0")
    }

    suspend fun trackSelectedTopic(
        firebaseEventKey: String,
        eventString: String,
        topicName: String
    ) {
        // The screen is set first because addStandardParams copies currentScreen into the section.
        // createEventData must run before addStandardParams so that the previous page still holds
        // the earlier topic.
        setCurrentScreen(topicName)

        val data = createEventData().apply {
            setObjectType("Menu")
        }

        addStandardParams(eventString, data)
        firebaseAnalytics.logEvent(firebaseEventKey, data.data)
    }

    private fun updateCurrentTopic(stateName: String) {
        setCurrentTopic(stateName)
    }

    override fun setCurrentTopic(topic: String?) {
        currentTopic = topic
    }

    override val flavorName get() = flavorConfig.storeId

    internal fun getCurrentTopic() = currentTopic

    private fun initComscore() {
        // comScore is started only when the config is premium.
        if (!analyticsConfig.isPremium) return

        val config = PublisherConfiguration.Builder()
            .publisherId("COMSCORE_PUBLISHER_ID")
            .build()
        Analytics.getConfiguration().addClient(config)
        Analytics.start(context)
    }

    private fun initLifecycleTracking() {
        // Runs only for video configs.
        if (!analyticsConfig.isVideo) return

        // Requires the injected context to be an Application; any other Context throws
        // ClassCastException.
        d_2.p(context as Application)
    }

    companion object
}
