// Stand-in for androidx.navigation.NavDirections (navigation-common, Android-only): an action id with its arguments.
package androidx.navigation

import android.os.Bundle

interface NavDirections {
    val actionId: Int
    val arguments: Bundle
}
