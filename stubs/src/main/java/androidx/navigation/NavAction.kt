// Stand-in for androidx.navigation.NavAction (navigation-common, Android-only): an <action> of a graph:
// where it goes, what it pops first and its default arguments.
package androidx.navigation

import android.os.Bundle

class NavAction internal constructor(
    val destinationId: Int,
    val defaultArguments: Bundle?,
    internal val popUpToId: Int,
    internal val popUpToInclusive: Boolean,
)
