package com.weldaza.fma.feature.checkout

import com.weldaza.fma.core.flags.DevelopmentFlags

/** Whether a new payment method on the cart replaces every payment already on it (several methods may pay a cart). */
fun isMultiPaymentEnabled(): Boolean = DevelopmentFlags.MULTI_PAYMENT.isEnabled()
