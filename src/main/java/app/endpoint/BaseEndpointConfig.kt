package app.endpoint

/** The headers and paths of the requests sent to one of the vendor's servers. */
abstract class BaseEndpointConfig {
    /**
     * Headers that the requests to this server carry, keyed by header name.
     */
    abstract fun getHeaders(): Map<String, String>
    abstract fun getPathPrefix(): String
    abstract fun getBasePath(): String
}
