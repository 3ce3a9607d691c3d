// Stand-in for core-ktx's String.toUri (Android-only).
package androidx.core.net

import android.net.Uri

fun String.toUri(): Uri = Uri.parse(this)
