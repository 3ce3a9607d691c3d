package com.weldaza.fma.feature.authentication.domain.interactor

import android.content.Context
import com.weldaza.fma.core.di.FeatureFlags
import com.weldaza.gethotyoga.R

/** How this branded app signs members in. */
class AuthInteractor(
    private val context: Context,
    private val featureFlags: FeatureFlags,
) {
    /** Whether the brand signs members in on the "USA in 5 colors" identity domain (sign-in screen only). */
    fun isUsaIn5ColorsDomain(): Boolean = context.resources.getBoolean(R.bool.usa_in_5_colors_domain)

    /** Whether the sign-in screen hands over to the OpenID sign-in at once (frictionless login). */
    fun execute(): Boolean = featureFlags.frictionlessLogin()()
}
