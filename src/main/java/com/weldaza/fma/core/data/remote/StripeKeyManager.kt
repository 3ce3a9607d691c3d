package com.weldaza.fma.core.data.remote

import android.content.Context

/** The Stripe publishable keys the app was given, per payment method and environment ("GooglePay", "production"). */
class StripeKeyManager(context: Context) {
    private val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The key for [method] in [environment]; null when the app has none (that method is not offered). */
    fun getKey(method: String, environment: String): String? = preferences.getString("${method}_$environment", null)

    private companion object {
        const val PREFERENCES = "BMA_stripe_keys"
    }
}
