/*
 * Unit checks for the metered paywall's parts. ZalvoLioStore counts articles, and reset clears the
 * count and stores the new period start. PeriodCalculator turns term names into days and folds day
 * and month counts into whole weeks or years, and it rejects unknown terms with
 * IllegalArgumentException.
 */
package app.launch

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeteredPaywallTest {

    @Test
    fun countsArticlesUntilThePeriodIsReset() {
        val store = ZalvoLioStore(RuntimeEnvironment.getApplication())
        store.countAdd()
        store.countAdd()
        assertEquals(2L, store.count)

        // reset(1_000L) sets the count to 0 and stores 1000 as startPeriod.
        store.reset(1_000L)
        assertEquals(0L, store.count)
        assertEquals(1_000L, store.startPeriod)
    }

    @Test
    fun periodTermsBecomeDaysAndWholeWeeksAndYears() {
        val calculator = PeriodCalculator()
        // Three weeks give 21 days.
        assertEquals(21L, calculator.durationOf("week", 3))
        // Each check gives a term and count and the term expected back: 14 days fold into 2 weeks,
        // 35 days are kept as days, and 12 months fold into 1 year.
        assertEquals(PeriodCalculator.Term.Other("week", 2), calculator.termFor("day", 14))
        assertEquals(PeriodCalculator.Term.Other("day", 35), calculator.termFor("day", 35))
        assertEquals(PeriodCalculator.Term.Other("year", 1), calculator.termFor("month", 12))
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownTermIsRejected() {
        PeriodCalculator().durationOf("fortnight", 1)
    }
}
