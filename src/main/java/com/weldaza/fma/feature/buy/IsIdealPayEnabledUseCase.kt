/*
 * Reports whether the "android_enable_ideal_pay" remote flag is enabled, reading it through
 * FeatureFlags from Firebase Remote Config afresh on every invocation.
 */
package com.weldaza.fma.feature.buy

import com.weldaza.fma.core.domain.UnaryFunction
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import flags.FeatureFlags

class IsIdealPayEnabledUseCase(
    private val firebaseRemoteConfig: FirebaseRemoteConfig
) : UnaryFunction<Unit, Boolean> {
    private fun isIdealPayEnabled(): Boolean {
        return FeatureFlags.get(firebaseRemoteConfig, "android_enable_ideal_pay").isEnabled()
    }

    /**
     * The parameter is ignored, so callers may pass Unit or null.
     */
    override fun invoke(param: Unit?): Boolean {
        return isIdealPayEnabled()
    }
}
