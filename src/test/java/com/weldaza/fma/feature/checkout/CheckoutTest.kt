package com.weldaza.fma.feature.checkout

import com.weldaza.fma.host.Screen
import com.weldaza.gethotyoga.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    private lateinit var checkout: CheckoutRun

    @After
    fun stop() = checkout.stop()

    /**
     * Fails unless exactly one sale exists. BigDecimal.equals compares scale too, so every amount
     * is set to scale 2 before the lists are compared.
     */
    private fun payments() = checkout.sales.sales.single().payments.map { it.first to it.second.setScale(2) }

    @Test
    fun aStoredCardPaysAndThePassIsBought() {
        checkout = CheckoutRun()
        checkout.lastUsedMethod("CreditCard_801")
        checkout.openItem("3001")
        // 555 is the result code every completed purchase in these tests ends with.
        assertEquals(555, checkout.awaitResult())
        assertEquals(listOf("10 Class Pass"), checkout.passes().map { it.name })
        assertEquals(listOf("CreditCard" to BigDecimal("150.00")), payments())
    }

    @Test
    fun nothingToPayChecksOutAtOnce() {
        checkout = CheckoutRun()
        // No payment method is set, so only a zero total lets this one finish.
        checkout.openItem("3003")
        assertEquals(555, checkout.awaitResult())
        assertEquals(listOf("Free Intro Class"), checkout.passes().map { it.name })
    }

    @Test
    fun accountCreditThatCoversTheTotalChecksOutAtOnce() {
        checkout = CheckoutRun()
        checkout.lastUsedMethod("Account_1")
        checkout.openItem("3002")
        assertEquals(555, checkout.awaitResult())
        // 25.00 of credit less the 20.00 price of item 3002 leaves 5.00.
        assertEquals(BigDecimal("5.00"), checkout.accountCredit().setScale(2))
    }

    @Test
    fun aPromoCodeIsAppliedAndRemoved() {
        checkout = CheckoutRun()
        checkout.openItem("3001")
        assertEquals("$150.00", checkout.text(R.id.view_todays_total_amount))
        checkout.tap(R.id.text_add_promo_code)
        // WELCOME10 takes 10% off: 150.00 less 15.00 gives 135.00.
        checkout.enterInDialog("WELCOME10") { checkout.text(R.id.view_todays_total_amount) == "$135.00" }
        assertTrue(checkout.text(R.id.text_applied_promo_code).startsWith("WELCOME10"))
        assertEquals("-$15.00", checkout.text(R.id.text_applied_promo_code_amount))
        // Tapping the applied code removes it, and the total returns to 150.00.
        checkout.tap(R.id.layout_applied_promo_code) { checkout.text(R.id.view_todays_total_amount) == "$150.00" }
        assertFalse(checkout.shows(R.id.layout_applied_promo_code))
        assertTrue(checkout.cart().discounts.isEmpty())
    }

    @Test
    fun anUnknownPromoCodeIsRefused() {
        checkout = CheckoutRun()
        checkout.openItem("3001")
        checkout.tap(R.id.text_add_promo_code)
        checkout.enterInDialog("NOPE") { "This promo code is not valid." in checkout.texts() }
        assertEquals("$150.00", checkout.text(R.id.view_todays_total_amount))
    }

    @Test
    fun aGiftCardPaysThePurchase() {
        checkout = CheckoutRun()
        checkout.openItem("3002")
        checkout.tap(R.id.text_add_gc)
        // { false } means only the finished checkout ends the wait.
        checkout.enterInDialog("GC-5001-7788") { false }
        assertEquals(555, checkout.awaitResult())
        // The card held 50.00 before this purchase; 50.00 less the 20.00 price leaves 30.00.
        assertEquals(BigDecimal("30.00"), checkout.sales.giftCards.first { it.number == "GC-5001-7788" }.balance.setScale(2))
    }

    @Test
    fun anEmptyGiftCardIsNotUsed() {
        checkout = CheckoutRun()
        checkout.openItem("3002")
        checkout.tap(R.id.text_add_gc)
        checkout.enterInDialog("GC-5001-0000") { "This gift card has no balance left." in checkout.texts() }
        assertTrue(checkout.cart().payments.isEmpty())
    }

    @Test
    fun giftCardAndAccountCreditSplitThePayment() {
        checkout = CheckoutRun()
        checkout.openItem("3005")
        checkout.tap(R.id.text_add_gc)
        checkout.enterInDialog("GC-5001-7788") { checkout.shows(R.id.text_applied_gift_card_amount) }
        // Item 3005 costs 70.00. The gift card covers 50.00, which leaves 20.00 to pay.
        assertEquals("$20.00", checkout.text(R.id.view_todays_total_amount))
        checkout.tap(R.id.layout_applied_account_balance) { Screen.latestDialog() != null }
        checkout.confirmDialog { false }
        assertEquals(555, checkout.awaitResult())
        assertEquals(listOf("GiftCard" to BigDecimal("50.00"), "Account" to BigDecimal("20.00")), payments())
    }

    @Test
    fun aDeclinedCardShowsThatNothingWasCharged() {
        checkout = CheckoutRun()
        checkout.lastUsedMethod("CreditCard_802")
        checkout.openItem("3002")
        assertTrue(Screen.runUntil { Screen.latestDialog() != null })
        assertTrue(Screen.dialogTexts(Screen.latestDialog()!!).any { "You have not been charged" in it })
        assertTrue(checkout.passes().isEmpty())
        // The decline leaves the account credit at its seeded 25.00.
        assertEquals(BigDecimal("25.00"), checkout.accountCredit().setScale(2))
    }

    @Test
    fun leavingTheCheckoutAbandonsTheCart() {
        checkout = CheckoutRun()
        checkout.openItem("3001")
        assertEquals(1, checkout.cart().lines.size)
        // The cart is dropped after the activity is destroyed, so the check waits for it.
        checkout.controller.pause().stop().destroy()
        assertTrue(Screen.runUntil { checkout.cart().lines.isEmpty() })
    }
}
