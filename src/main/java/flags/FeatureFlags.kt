package flags

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Feature switches read from Remote Config. */
object FeatureFlags {
    /** A switch named [key] in [remoteConfig]. */
    @JvmStatic
    fun get(remoteConfig: FirebaseRemoteConfig, key: String): Flag = Flag(remoteConfig.getBoolean(key))

    class Flag(private val enabled: Boolean) {
        fun isEnabled(): Boolean = enabled
    }
}
