package com.weldaza.fma.feature.authentication.domain.interactor

import app.remote.AuthTokenManager
import org.koin.core.context.GlobalContext

/** Whether a member is signed in. */
object IsUserAuthenticated {
    operator fun invoke(): Boolean = GlobalContext.get().get<AuthTokenManager>().isLoggedIn
}
