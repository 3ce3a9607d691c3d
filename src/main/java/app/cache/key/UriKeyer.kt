/*
 * Builds Coil cache keys from URIs; most use their string form, but android.resource URIs also
 * append the night-mode bits, so light and dark variants cache separately.
 */
package app.cache.key

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import android.content.res.Configuration

class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options): String? {
        return if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) {
            data.toString()
        } else {
            // Resource URIs get a suffix derived from the current configuration.
            "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        }
    }
}
