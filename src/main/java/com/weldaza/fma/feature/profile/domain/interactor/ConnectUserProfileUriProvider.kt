/*
 * Exposes the Connect profile repository's help URI as a parameterless function, ignoring its
 * request and passing a null URI through unchanged.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import android.net.Uri
import com.weldaza.fma.core.domain.UnaryFunction
import app.remote.ConnectProfileRepository

class ConnectUserProfileUriProvider(
    private val connectUserProfileRepository: ConnectProfileRepository,
) : UnaryFunction<Unit, Uri?> {
    override fun invoke(request: Unit?): Uri? = connectUserProfileRepository.helpUri
}
