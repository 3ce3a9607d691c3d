package com.weldaza.fma.feature.authentication.domain.interactor

import android.content.Context
import com.weldaza.gethotyoga.R

/** How this branded app signs members in. */
class AuthInteractor(private val context: Context) {

    /** Whether the brand signs members in on the "USA in 5 colors" identity domain. */
    fun isUsaIn5ColorsDomain(): Boolean = context.resources.getBoolean(R.bool.usa_in_5_colors_domain)

    /**
     * Whether the sign-in screen hands over to the OpenID sign-in at once: brands on that identity
     * domain sign in (and create accounts) only there.
     */
    fun execute(): Boolean = isUsaIn5ColorsDomain()
}
