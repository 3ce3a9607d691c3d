package com.weldaza.fma.host

import net.time4j.base.ResourceLoader
import java.io.IOException
import java.io.InputStream
import java.net.URI

/**
 * time4j's resource loader on the host, named by the system property `net.time4j.base.ResourceLoader` in the
 * surefire arguments. time4j's standard loader locates its resources (texts, zone data) from the code source of
 * its classes, which Robolectric's class loader leaves empty; this one finds them through the class loader and
 * keeps the standard loader's services.
 */
class ClassLoaderResourceLoader : ResourceLoader() {
    /**
     * The nested standard loader is made accessible by reflection and serves only services().
     */
    private val standard: ResourceLoader =
        Class.forName("net.time4j.base.ResourceLoader\$StdResourceLoader").getDeclaredConstructor()
            .apply { isAccessible = true }
            .newInstance() as ResourceLoader

    /**
     * A null class loader falls back to the system class loader.
     */
    override fun locate(moduleName: String, moduleRef: Class<*>, path: String): URI? =
        (moduleRef.classLoader ?: ClassLoader.getSystemClassLoader()).getResource(path)?.toURI()

    /** The resource at [uri]; null when there is none (time4j then tries the next, less specific one). */
    override fun load(uri: URI?, noCache: Boolean): InputStream? = try {
        uri?.toURL()?.openConnection()?.apply { useCaches = !noCache }?.getInputStream()
    } catch (e: IOException) {
        // An unreadable resource counts as missing, so time4j moves on to the next one.
        null
    }

    override fun <S : Any?> services(serviceInterface: Class<S>): Iterable<S> = standard.services(serviceInterface)
}
