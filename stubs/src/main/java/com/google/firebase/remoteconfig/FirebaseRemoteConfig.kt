// Stand-in for Firebase Remote Config (a Google service): there is no remote side, so fetching
// activates nothing and every value stays at the app's defaults.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig private constructor() {

    /** Fetches and activates the remote values; answers whether new values were activated. */
    fun fetchAndActivate(): Boolean = false

    /** A switch's value: its default (off), as nothing remote is activated. */
    fun getBoolean(key: String): Boolean = false

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
