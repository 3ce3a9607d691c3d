package com.weldaza.fma.util

import android.util.Log

/**
 * The app's plain analytics events (launch from a notification, push opt-in): written to the log.
 */
class Analytics private constructor() {

    fun trackEvent(eventName: String) {
        Log.i(TAG, eventName)
    }

    fun logEvent(eventName: String) = trackEvent(eventName)

    /** An event with its attributes (class booking, waitlist, cancelling). */
    fun logEvent(eventName: String, attributes: Map<String, String>) {
        Log.i(TAG, "$eventName $attributes")
    }

    companion object {
        private const val TAG = "Analytics"
        private val instance = Analytics()

        @JvmStatic
        fun getInstance(): Analytics = instance

        @JvmStatic
        fun instance(): Analytics = instance

        @JvmStatic
        fun get(): Analytics = instance
    }
}
