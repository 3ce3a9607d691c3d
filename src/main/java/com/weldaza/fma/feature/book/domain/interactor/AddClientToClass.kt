package com.weldaza.fma.feature.book.domain.interactor

import classes.ClassRepository
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import params.AddClientToClassParams
import requests.ClientClassRequest

/**
 * Books the member acting now into a class of the selected studio's site, or puts them on its waitlist.
 * Throws when nobody is signed in or the server refuses (class full, already booked, …).
 */
class AddClientToClass(
    private val classRepository: ClassRepository,
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
) {
    suspend operator fun invoke(params: AddClientToClassParams) = addClient(ClientClassRequest(params.classId, false))

    suspend fun addClient(request: ClientClassRequest) {
        val userId = getSelectedIdentityUserId()?.value ?: throw IllegalStateException("Nobody is signed in")
        classRepository.addClientToClass(request.classId, userId, getSelectedLocationSubscriberId().stringValue, request.isWaitlist)
    }
}
