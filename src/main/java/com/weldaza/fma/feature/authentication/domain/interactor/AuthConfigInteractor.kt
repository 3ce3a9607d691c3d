package com.weldaza.fma.feature.authentication.domain.interactor

/** How this branded app signs members in (its sign-in configuration). */
typealias AuthConfigInteractor = AuthInteractor
