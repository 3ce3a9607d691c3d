// Stand-in for LaunchDarkly's Android SDK client (LDClient): a service, so it only records the custom events tracked.
package com.launchdarkly.sdk.android

import java.util.concurrent.CopyOnWriteArrayList

class LDClient private constructor() {

    /** Names of the custom events passed to [track], oldest first. */
    val trackedEvents: MutableList<String> = CopyOnWriteArrayList()

    fun track(eventName: String) {
        trackedEvents.add(eventName)
    }

    companion object {
        private val instance = LDClient()

        /**
         * Unlike the SDK, whose get() throws before the client is initialised, this always answers
         * the one instance.
         */
        @JvmStatic
        fun get(): LDClient = instance
    }
}
