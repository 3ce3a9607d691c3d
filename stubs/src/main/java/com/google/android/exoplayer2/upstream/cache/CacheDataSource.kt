// Stands in for ExoPlayer's com.google.android.exoplayer2.upstream.cache.CacheDataSource (not on Maven Central): the
// caching data source factory the app hands to its media source factories (the stand-in reads no media).
package com.google.android.exoplayer2.upstream.cache

import com.google.android.exoplayer2.upstream.DataSource

object CacheDataSource {
    class Factory : DataSource.Factory
}
