package com.weldaza.fma.core.data

import com.weldaza.fma.core.domain.PaymentMethod2

/** The wallet's order of payment methods: credit cards, gift cards, then the account. */
class PaymentMethodSortComparator : Comparator<PaymentMethod2> {
    override fun compare(first: PaymentMethod2, second: PaymentMethod2): Int = rank(first).compareTo(rank(second))

    private fun rank(method: PaymentMethod2): Int = when (method) {
        is PaymentMethod2.SubscriberCreditCard, is PaymentMethod2.ConnectCreditCard -> 0
        is PaymentMethod2.GiftCard -> 1
        is PaymentMethod2.Account -> 2
        PaymentMethod2.Unknown -> 3
    }
}
