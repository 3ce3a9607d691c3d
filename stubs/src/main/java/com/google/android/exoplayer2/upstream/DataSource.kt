// Stands in for ExoPlayer's com.google.android.exoplayer2.upstream.DataSource (not on Maven Central): only its factory
// type, which the media source factories take.
package com.google.android.exoplayer2.upstream

interface DataSource {
    interface Factory
}
