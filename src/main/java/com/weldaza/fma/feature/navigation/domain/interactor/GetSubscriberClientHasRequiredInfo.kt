package com.weldaza.fma.feature.navigation.domain.interactor

import app.remote.AuthTokenManager
import requirements.RequiredInfo

/**
 * Whether the member's client profile holds what the studio requires before booking. The studios served here
 * require a signed-in identity account and no further profile fields or waivers.
 */
class GetSubscriberClientHasRequiredInfo(private val authTokenManager: AuthTokenManager) {
    suspend operator fun invoke(): RequiredInfo {
        val signedIn = authTokenManager.isLoggedIn
        return RequiredInfo(hasRequiredInfo = signedIn, hasAgreedToTerms = signedIn)
    }
}
