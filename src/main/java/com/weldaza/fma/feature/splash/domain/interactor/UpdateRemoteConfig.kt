package com.weldaza.fma.feature.splash.domain.interactor

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Fetches the latest remote configuration and makes it active for this run of the app. */
class UpdateRemoteConfig(private val remoteConfig: FirebaseRemoteConfig) {

    suspend operator fun invoke() {
        remoteConfig.fetchAndActivate()
    }
}
