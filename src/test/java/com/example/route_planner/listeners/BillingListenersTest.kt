/*
 * Drives the billing listener objects directly with hand-built SkuDetails and Purchase JSON, then
 * checks what they leave on the BillingManager obtained from getInstance. TaskCallbackHandler
 * handles SKU detail answers and MultiCallback handles purchase queries. Both are built with a
 * leading number and the manager, and the assertions read the manager's fields afterwards. Because
 * every test in this class uses the same manager, the @After step puts its purchase flag back.
 */
package com.example.route_planner.listeners

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.example.route_planner.activities.MultiCallback
import com.example.route_planner.fragments.TaskCallbackHandler
import com.example.route_planner.inapp.BillingManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The billing answers as BillingManager receives them: SKU details and the subscriptions owned. */
@RunWith(RobolectricTestRunner::class)
class BillingListenersTest {
    /**
     * Built once with response code 0 and passed to every listener call in this class.
     */
    private val ok = BillingResult.newBuilder().setResponseCode(0).build()
    private val manager = BillingManager.getInstance()

    /**
     * Only productId, type and title are given; the productId becomes SkuDetails.sku, which the
     * first test compares with skuYearly.
     */
    private fun sku(id: String) = SkuDetails("""{"productId":"$id","type":"subs","title":"$id"}""")
    /**
     * autoRenewing is the only field the tests vary between purchases.
     */
    private fun purchase(id: String, renewing: Boolean) =
        Purchase("""{"productId":"$id","autoRenewing":$renewing,"purchaseState":1}""", "")

    /** No other test starts paid. */
    @After
    fun unpaidAgain() {
        manager.isCloseActivityOnPurchase = false
    }

    @Test
    fun skuDetailsKeepTheYearlySkuAndAnEmptyAnswerClearsIt() {
        val listener = TaskCallbackHandler(1, manager)
        // With both SKUs answered the yearly one is selected.
        listener.onSkuDetailsResponse(ok, arrayListOf(sku(manager.skuMonthly), sku(manager.skuYearly)))
        assertEquals(manager.skuYearly, manager.selectedSku.sku)
        // An answer without the yearly SKU leaves the earlier selection in place.
        listener.onSkuDetailsResponse(ok, arrayListOf(sku(manager.skuMonthly)))
        assertEquals(manager.skuYearly, manager.selectedSku.sku)
        // A null list, unlike an answer without the yearly SKU, clears the selection.
        listener.onSkuDetailsResponse(ok, null)
        assertNull(manager.selectedSku)
    }

    @Test
    fun onlyAnAutoRenewingYearlySubscriptionCountsAsPremium() {
        // A yearly purchase that does not renew and a renewing monthly one together still leave
        // the flag false.
        MultiCallback(3, manager).onQueryPurchasesResponse(
            ok, mutableListOf(purchase(manager.skuYearly, false), purchase(manager.skuMonthly, true)))
        assertFalse(manager.isCloseActivityOnPurchase)
        MultiCallback(3, manager).onQueryPurchasesResponse(ok, mutableListOf(purchase(manager.skuYearly, true)))
        assertTrue(manager.isCloseActivityOnPurchase)
        // An empty purchase list turns the flag off again after the renewing yearly purchase had
        // set it.
        MultiCallback(3, manager).onQueryPurchasesResponse(ok, mutableListOf())
        assertFalse(manager.isCloseActivityOnPurchase)
    }
}
