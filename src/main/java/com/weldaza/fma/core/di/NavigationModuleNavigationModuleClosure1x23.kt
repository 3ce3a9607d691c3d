package com.weldaza.fma.core.di

import app.remote.EntityUploader
import com.weldaza.fma.core.domain.ClassEntity
import com.weldaza.fma.feature.navigation.domain.interactor.ClassEntityGymParamMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Object representing a lambda used to configure dependencies for the navigation module.
// It creates a ClassEntityGymParamMapper instance using the LocationCache from the scope.
internal object NavigationModuleNavigationModuleClosure1x23 : (Scope, ParametersHolder) -> EntityUploader<ClassEntity> {
    override fun invoke(it: Scope, parametersHolder: ParametersHolder): EntityUploader<ClassEntity> =
            ClassEntityGymParamMapper(
                locationRepository = it.get()
            )
}
