/*
 * Builds the navigation action from the categories screen to the authentication activity and packs
 * the StartMode into its arguments under the key "launchMode". The public factory function is the
 * only way in. The private data class supplies the action id and makes a fresh Bundle each time
 * arguments is read.
 */
package com.weldaza.fma.feature.buy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import com.weldaza.gethotyoga.R
import java.io.Serializable

class CategoriesFragmentDirections private constructor() {
    companion object {
        fun actionCategoriesFragmentToAuthenticationActivity(launchMode:
                StartMode): NavDirections =
                ActionCategoriesFragmentToAuthenticationActivity(launchMode)

        private data class ActionCategoriesFragmentToAuthenticationActivity(
                val launchMode: StartMode
                ) : NavDirections {
            override val actionId: Int = R.id.action_categoriesFragment_to_authenticationActivity

            override val arguments: Bundle
                get() {
                    val result = Bundle()
                    // The check runs at runtime on StartMode's class. Parcelable is tried first,
                    // then Serializable, and every Kotlin enum passes the Serializable test.
                    if (Parcelable::class.java.isAssignableFrom(StartMode::class.java)) {
                        result.putParcelable("launchMode", this.launchMode as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(StartMode::class.java)) {
                        result.putSerializable("launchMode", this.launchMode as
                                Serializable)
                    } else {
                        // Reached only if StartMode implements neither interface. In that case
                        // reading arguments throws instead of navigating without the mode.
                        throw UnsupportedOperationException(StartMode::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    return result
                }
        }
    }
}
