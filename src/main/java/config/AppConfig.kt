package config

import com.mindbodyonline.connect.utils.Endpoint

/** The build's configuration: the vendor's server set it talks to (production; its base URL comes from EnvironmentManager). */
object AppConfig {
    val endpoint: Endpoint = Endpoint.PRODUCTION
}
