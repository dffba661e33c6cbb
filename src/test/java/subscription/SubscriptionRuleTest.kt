/*
 * Checks the subscription accessor against RevenueCat's Purchases. Loading customer info stores in
 * SubscriptionPreferences whether its expiry date is still ahead. A refused purchase returns an
 * Err whose code maps to the not-allowed message, and it leaves the subscription inactive.
 */
package subscription

import app.res.ids.SubscriptionInternalAccessor
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.StoreProduct
import java.util.Date
import kotlinx.coroutines.runBlocking
import app.R
import me.SubscriptionPreferences
import me.toErrorInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import result.Err

@RunWith(RobolectricTestRunner::class)
class SubscriptionRuleTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Configured once per test instance; the tests set customerInfo on it to choose what the
     * accessor loads.
     */
    private val purchases = Purchases.configure(PurchasesConfiguration.Builder(context, "test").build())
    private val prefs = SubscriptionPreferences(context)
    private val accessor = SubscriptionInternalAccessor(prefs)

    @Test
    fun subscriptionIsActiveWhileItsExpiryIsNotPast() = runBlocking {
        // The expiry is one minute ahead of now, so the subscription counts as active; the second
        // case sets it one minute behind.
        purchases.customerInfo = CustomerInfo(Date(System.currentTimeMillis() + 60_000))
        accessor.loadActiveSubscription()
        assertTrue(prefs.isSubscriptionActive())

        purchases.customerInfo = CustomerInfo(Date(System.currentTimeMillis() - 60_000))
        accessor.loadActiveSubscription()
        assertFalse(prefs.isSubscriptionActive())
    }

    @Test
    fun purchaseIsRefusedWithItsMessage() = runBlocking {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val plan = Package("monthly", PackageType.MONTHLY, StoreProduct("1.00"))
        val result = accessor.purchasePackage(activity, plan)
        // The cast fails the test if the purchase returns anything but an Err.
        val code = (result as Err).error.originError.code
        assertEquals(PurchasesErrorCode.PurchaseNotAllowedError, code)
        // toErrorInfo turns the code into the text shown to the user, here the sub_not_allowed
        // string.
        assertEquals(context.getString(R.string.sub_not_allowed), toErrorInfo(code, context.resources).errorText)
        assertFalse(prefs.isSubscriptionActive())
    }
}
