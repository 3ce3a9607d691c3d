/*
 * Adds the endpoint's v3 API key as an Api-Key header, and uses empty strings for both the path
 * prefix and the base path.
 */
package app.headers

import app.endpoint.BaseEndpointConfig

import com.mindbodyonline.connect.utils.Endpoint

class ApiKeyEndpointConfig(private val endpoint: Endpoint) : BaseEndpointConfig() {
    override fun getHeaders(): Map<String, String> {
        return mapOf("Api-Key" to endpoint.v3ApiKey)
    }

    override fun getPathPrefix(): String {
        return ""
    }

    override fun getBasePath(): String {
        return ""
    }

    companion object
}
