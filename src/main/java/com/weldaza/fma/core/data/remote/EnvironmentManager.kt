package com.weldaza.fma.core.data.remote

import com.mindbodyonline.pickaspot.api.PickASpotApi

/**
 * Gives the servers' base URLs. They all derive from one server URL read from the system property
 * [SERVER_URL_PROPERTY] (the start command and the tests set it to the server stand-in's address).
 */
class EnvironmentManager(
    private val serverUrl: () -> String? = { System.getProperty(SERVER_URL_PROPERTY) },
) {

    val environment: Environment
        get() {
            val url = serverUrl()?.trimEnd('/')
            check(!url.isNullOrEmpty()) { "No server URL: set the system property $SERVER_URL_PROPERTY" }
            return Environment(wap = "$url/wap", api = "$url/api", auth = "$url/identity")
        }

    fun pickASpotEnvironment(): PickASpotApi.Environment = PickASpotApi.Environment(environment.api)

    companion object {
        const val SERVER_URL_PROPERTY = "fma.server.url"
    }
}
