package app.time.format

import net.time4j.base.ResourceLoader
import java.io.InputStream
import java.net.URI
import java.util.ServiceLoader

/**
 * time4j's resource loader for the durations and dates it writes: finds its text resources and services through
 * the class loader of the class that asks (time4j's own loader reads the code source's location, which a class
 * loader may not give). Named by [Application] through time4j's `net.time4j.base.ResourceLoader` property.
 */
class ClassLoaderResourceLoader : ResourceLoader() {
    override fun locate(moduleName: String, moduleRef: Class<*>, path: String): URI? =
        (moduleRef.classLoader ?: ClassLoader.getSystemClassLoader()).getResource(path)?.toURI()

    override fun load(uri: URI?, noCache: Boolean): InputStream? = uri?.let {
        runCatching {
            it.toURL().openConnection().apply { useCaches = !noCache }.getInputStream()
        }.getOrNull()
    }

    override fun <S> services(serviceInterface: Class<S>): Iterable<S> =
        ServiceLoader.load(serviceInterface, serviceInterface.classLoader)
}
