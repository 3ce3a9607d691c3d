// Stand-in for androidx.navigation.ActionOnlyNavDirections (navigation-common, Android-only): directions with no arguments.
package androidx.navigation

import android.os.Bundle

data class ActionOnlyNavDirections(override val actionId: Int) : NavDirections {
    override val arguments: Bundle
        get() = Bundle()
}
