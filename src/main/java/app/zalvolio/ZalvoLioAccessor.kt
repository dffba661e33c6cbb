/*
 * Meters reads against an allowance taken from remote config, with the read count and the period's
 * start time kept in ZalvoLioStore. refreshSession fetches the remote time, then starts, resets or
 * clears the period and builds the milestone counts. isLoggedIn needs refreshSession to have run
 * with the paywall enabled, because only that path assigns the milestone list. getState sorts the
 * stored count into a Quota, logout adds one read until the quota is exhausted, and getUserId
 * turns the elapsed days into text giving the days left before reset.
 */
package app.zalvolio

import android.content.Context
import app.analytics3.UserSession
import app.config.FlavorConfig
import app.config.feature.FeatureConfig
import app.launch.ZalvoLioStore
import app.launch.PeriodCalculator
import com.jaltevio.news.remote.NewsApi
import com.jaltevio.news.remote.model.ZalvoLioDateResponseDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import logging.Logger
import news.util.DateHelper
import quota.Quota
import result.Err
import result.Ok
import result.Result
import subscription.SubscriptionRepository
import java.util.Date
import java.util.concurrent.TimeUnit

class ZalvoLioAccessor(
    private val context: Context,
    private val zalvoLioSharedPref: ZalvoLioStore,
    private val newsApi: NewsApi,
    private val subscriptionRepository: SubscriptionRepository,
    remoteConfig: FeatureConfig,
    flavorConfigurable: FlavorConfig,
    private val timeFormatter: DateHelper,
    private val termMapper: PeriodCalculator
) : UserSession {

    /**
     * Assigned only in refreshSession after the paywall check, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var allowedCountsList: List<Long>
    /**
     * Stops isLoggedIn from reporting the same milestone twice in a row while the stored count
     * stays the same.
     */
    private var lastAllowedCount: Long = 0

    /**
     * Metering applies only when this and paywallEnabled are both true.
     */
    private val flavorEnabled = flavorConfigurable.isNotificationsEnabled
    private val paywallEnabled = remoteConfig.getBoolean(
            "enable_metered_paywall"
    )

    /**
     * These config values are read once at construction, so later config changes do not reach this
     * instance.
     */
    private val allowance = remoteConfig.getLong(
            "metered_paywall_allowance"
    )

    private val term = remoteConfig.getString(
            "metered_paywall_term"
    )

    private val unit = remoteConfig.getLong(
            "metered_paywall_unit"
    )

    private val countsStep = remoteConfig.getLong(
            "metered_paywall_counts_step"
    )

    /**
     * For example, allowance 10 and step 3 give 0, 3, 6, 9, then 1, 9 and 10. The duplicate 9 does
     * no harm because the list is only searched with contains. countsStep must be positive, or
     * step throws.
     */
    private fun buildAllowedCounts() = (0L..allowance step countsStep).toMutableList().apply {
        // Besides every step, the first read and the last two counts of the allowance are included
        add(1L)
        add(allowance - 1)
        add(allowance)
    }

    private fun formatTermText(pluralId: Int, term: String, unit: Int): String {
        // period.days chooses the plural form and is also passed as a format argument after
        // period.name.
        val period = termMapper.termFor(term, unit)
        val time = context.resources.getQuantityString(
                pluralId,
                period.days,
                period.name,
                period.days)
        return time
    }

    private suspend fun getRemoteDateUnix(): Result<Long?, Throwable> {
        val response: Result<ZalvoLioDateResponseDto, Throwable> = try {
            // retry(2) allows up to three calls. A throw on the last one becomes Err, and a
            // response without unixtime becomes Ok(null).
            Ok(
                flow { emit(newsApi.getPaywallDate(context.getString(R.string.paywall_date_url))) }
                        .retry(2)
                        .first()
            )
        } catch (e: Throwable) {
            Err(e)
        }
        return when (response) {
            is Ok -> Ok(response.value.unixtime?.toLong())
            is Err -> Err(response.error)
        }
    }

    /**
     * This value is compared with a difference in whole days, so it is treated as a day count.
     */
    private fun getResetPeriod(): Long = termMapper.durationOf(term, unit)

    private fun daysBetween(currentDate: Date, remoteDate: Date): Long =
            timeFormatter.diffDates(currentDate, remoteDate, TimeUnit.DAYS)

    private fun formatRemainingTime(currentUnixTime: Long, remoteUnixTime: Long): String {
        val currentDate = timeFormatter.fromEpoch(currentUnixTime)
        val remoteDate = timeFormatter.fromEpoch(remoteUnixTime)
        // For example, a period of 30 with 12 days elapsed gives 18, which is formatted with the
        // Day term.
        val remainingDays = getResetPeriod() - daysBetween(currentDate, remoteDate)

        return formatTermText(
                R.plurals.paywall_reset_time, PeriodCalculator.Term.Day.name, remainingDays.toInt())
    }

    private fun isResetDue(currentUnixTime: Long, remoteUnixTime: Long) : Boolean {
        val currentDate = timeFormatter.fromEpoch(currentUnixTime)
        val remoteDate = timeFormatter.fromEpoch(remoteUnixTime)
        // For example, with a period of 30, a reset is due from day 30 onward.
        return daysBetween(currentDate, remoteDate) >= getResetPeriod()
    }

    companion object {
        // The time service this endpoint names; the build's config points paywall_date_url at this machine.
        private const val ACCESS_DATE_TIME_ENDPOINT = "https://worldtimeapi.org/api/timezone/Europe/London/"
    }

    /**
     * Returns null when the fetch fails or gives no time. The stored start time is passed as the
     * first argument.
     */
    override suspend fun getUserId(): String? =
        when (val response = getRemoteDateUnix()) {
            is Ok -> response.value?.let {
                formatRemainingTime(
                        zalvoLioSharedPref.startPeriod,
                        it
                )
            }

            is Err -> {
                Logger.error(response.error)
                null
            }
        }

    override fun getSessionVersion(): Int = allowance.toInt()

    override fun isLoggedIn(): Boolean {
        // True once per allowed count that the next read reaches
        val nextCount = zalvoLioSharedPref.count + 1
        // For example, with count 2 and 3 in the list, the first call returns true and repeat
        // calls return false until the count moves on.
        return (allowedCountsList.contains(nextCount) && nextCount != lastAllowedCount)
                .also { if (it) lastAllowedCount = nextCount }
    }

    override fun isRefreshing(): Boolean =
            isPaywallEnabled() && !subscriptionRepository.hasPremiumAccess()

    private fun isPaywallEnabled(): Boolean = flavorEnabled && paywallEnabled

    override suspend fun logout() {
        // Counting stops at the allowance, so the count does not grow once exhausted.
        if (isRefreshing() && getState() != Quota.Exhausted) {
            zalvoLioSharedPref.countAdd()
        }
    }

    override suspend fun refreshSession() {
        if (!isPaywallEnabled()) {
            return
        }

        allowedCountsList = buildAllowedCounts()

        when (val dateTime = getRemoteDateUnix()) {
            is Ok -> dateTime.value?.let { remoteUnixTime ->
                val currentUnixTime = zalvoLioSharedPref.startPeriod
                // Premium access clears the count and the start time, so metering starts fresh if
                // access later lapses.
                if (subscriptionRepository.hasPremiumAccess()) {
                    zalvoLioSharedPref.reset(0L)
                } else when (currentUnixTime) {
                    // A start time of 0 means no period has started yet, so the remote time
                    // becomes its start.
                    0L -> zalvoLioSharedPref.setStartPeriod(remoteUnixTime)
                    else -> if (isResetDue(currentUnixTime, remoteUnixTime)) {
                        zalvoLioSharedPref.reset(remoteUnixTime)
                    }
                }
            }

            is Err -> Logger.error(dateTime.error)
        }
    }

    override fun getState(): Quota = when {
        !isRefreshing() -> Quota.Unlimited
        else -> {
            val count = zalvoLioSharedPref.count
            val termText = formatTermText(R.plurals.paywall_term_time, term, unit.toInt())
            when {
                // For example, with an allowance of 10, a count of 10 or more is Exhausted, 9 is
                // Final, and 4 gives Default with count 5, which is the read about to happen.
                count >= allowance -> Quota.Exhausted
                count == allowance - 1 -> Quota.Final(allowance, termText)
                else -> Quota.Default(count = count + 1, allowance = allowance, termText)
            }
        }
    }
}
