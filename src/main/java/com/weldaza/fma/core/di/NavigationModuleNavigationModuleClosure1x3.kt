package com.weldaza.fma.core.di

import com.weldaza.fma.feature.navigation.domain.interactor.GetSubscriberClientHasRequiredInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Object representing a lambda for setting up navigation module configuration.
// It builds the GetSubscriberClientHasRequiredInfo interactor from the dependencies in the scope.
internal object NavigationModuleNavigationModuleClosure1x3 : (Scope, ParametersHolder) -> GetSubscriberClientHasRequiredInfo {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): GetSubscriberClientHasRequiredInfo =
            GetSubscriberClientHasRequiredInfo(
                getSelectedSubscriberClientProfileEditorState = it.get(),
                getSubscriberClientIdentity = it.get(),
                getClientHasCardOnFile = it.get(),
                getProfileEditorConfigurationState = it.get(),
                getAllowCreateSubscriberClientProfileSetting = it.get(),
                getCurrentUserId = it.get(),
                getProfileType = it.get()
            )
}
