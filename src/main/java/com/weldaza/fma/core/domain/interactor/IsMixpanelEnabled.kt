package com.weldaza.fma.core.domain.interactor

import com.weldaza.fma.core.di.FeatureFlags

/** Whether events also go to Mixpanel, as the remote feature switch says. */
class IsMixpanelEnabled(private val featureFlags: FeatureFlags) {

    operator fun invoke(): Boolean = featureFlags.mixpanel()()
}
