package app.cache.key

import coil.request.Options
import java.io.File

/**
 * Converts the passed [File] to a String that is used as the key for memory/disk caching.
 *
 * When enabled, this adds the last modified date of the file to the key.
 */
class FileKeyer(/**
 * If true, add the last modified date of the [File] to the key.
 */
 private val addLastModifiedToFileCacheKey: Boolean) : Keyer<File> {

    override fun key(data: File, options: Options): String {
        return if (addLastModifiedToFileCacheKey) "${data.path}:${data.lastModified()}" else data.path
    }
}
