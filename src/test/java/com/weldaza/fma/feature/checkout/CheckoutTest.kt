package com.weldaza.fma.feature.checkout

import com.weldaza.gethotyoga.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    private lateinit var checkout: CheckoutRun

    @After
    fun stop() = checkout.stop()

    @Test
    fun aStoredCardPaysAndThePassIsBought() {
        checkout = CheckoutRun()
        checkout.lastUsedMethod("CreditCard_801")
        checkout.openItem("3001")
        assertEquals(555, checkout.awaitResult())
        assertEquals(listOf("10 Class Pass"), checkout.passes().map { it.name })
        assertEquals(listOf("CreditCard" to java.math.BigDecimal("150.00")), checkout.sales.sales.single().payments.map { it.first to it.second.setScale(2) })
    }
}
