/*
 * Declares hooks that attach a c_2 result callback to an activity result caller and detach it
 * later.
 */
package payments.launcher

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.annotation.RestrictTo
import com.stripe.android.payments.c_2

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal interface ActivityResultRegistrar {
    /**
     * Both methods have empty default bodies, so an implementer that overrides neither gets no-op
     * behaviour.
     */
    fun register(
        activityResultCaller: ActivityResultCaller,
        activityResultCallback: ActivityResultCallback<c_2>
    ) {
    }

    fun unregister() {
    }
}
