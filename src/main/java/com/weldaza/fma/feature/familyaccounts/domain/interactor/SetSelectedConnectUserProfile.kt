/*
 * Saves a chosen ConnectUserProfile to a ConnectProfileStore, then hands the same profile to
 * StoreLegacyInfo.
 */
package com.weldaza.fma.feature.familyaccounts.domain.interactor

import app.remote.ConnectProfileStore
import com.weldaza.fma.core.domain.ConnectUserProfile
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.login.domain.interactor.StoreLegacyInfo

class SetSelectedConnectUserProfile(
    private val selectedConnectUserProfileRepository: ConnectProfileStore,
    private val storeLegacyInfo: StoreLegacyInfo
) : SuspendInvoker<ConnectUserProfile, Unit> {

    override suspend operator fun invoke(param: ConnectUserProfile?) {
        // Null input returns early, so neither store is touched.
        param ?: return
        selectedConnectUserProfileRepository.saveProfile(param)
        // Runs only after saveProfile returns, so if saving throws, this step is skipped.
        storeLegacyInfo(param)
    }

}
