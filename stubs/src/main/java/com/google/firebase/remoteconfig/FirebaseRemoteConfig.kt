// Stand-in for Firebase Remote Config (a Google service): there is no remote side, so fetching
// activates nothing and every value stays at the app's defaults.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {

    /** Fetches and activates the remote values; answers whether new values were activated. */
    fun fetchAndActivate(): Boolean = false

    private val defaults = mutableMapOf<String, Any>()

    /** Sets the in-app default values (what the switches answer while nothing remote is activated). */
    fun setDefaultsAsync(defaults: Map<String, Any>) {
        this.defaults.clear()
        this.defaults.putAll(defaults)
    }

    /** A switch's value: its in-app default (off unless set), as nothing remote is activated. */
    fun getBoolean(key: String): Boolean = defaults[key] as? Boolean ?: false

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
