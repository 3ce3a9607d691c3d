package com.weldaza.fma.feature.video.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.login.domain.interactor.RefreshAccessToken
import com.weldaza.fma.feature.profile.domain.interactor.GetUserLoginStatus
import wellness.VirtualWellnessRepository

class ExchangeNonce(
    private val getLoginStatus: GetUserLoginStatus,
    private val refreshAccessToken: RefreshAccessToken,
    private val videoRepository: VirtualWellnessRepository
) : SuspendInvoker<Unit, String?> {

    /**
     * Fetches a nonce to pass to video urls.
     * This function refreshes the access token and exchanges it for a new nonce.
     * Returns null when the user is not logged in.
     */
    override suspend operator fun invoke(param: Unit?): String? {
        return if (getLoginStatus.isAuthenticated()) {
            refreshAccessToken()
            val nonceResource = videoRepository.getNonce(300)
            nonceResource.value
        } else {
            null
        }
    }

    companion object
}
