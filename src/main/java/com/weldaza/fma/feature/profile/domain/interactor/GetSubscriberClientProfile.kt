/*
 * Builds a subscriber client's profile for one user and site. The connect-user profile, the
 * user-business link and the repository record are fetched concurrently, and the check-in id
 * lookup starts once the link's id is known. A missing link or profile gives ClientNotFound, a
 * thrown exception other than cancellation gives ClientError, and otherwise the four results are
 * combined into ClientFound.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import app.booking.params.GetUserBusinessLinkParam
import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetUserBusinessLink
import com.weldaza.fma.feature.profile.domain.SubscriberClientProfile
import connectuser.ConnectUserProfileParams
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import params.CheckInIdParams
import subscriberclient.ProfileParams
import clientprofile.ClientProfileState
import app.remote.CacheStrategy
import app.remote.SubscriberClientRepository
import java.util.concurrent.CancellationException

class GetSubscriberClientProfile(
    private val repository: SubscriberClientRepository,
    private val getUserBusinessLink: GetUserBusinessLink,
    private val getConnectUserProfile: GetConnectUserProfile,
    private val getSubscriberClientCheckInId: GetSubscriberClientCheckInId,
) : SuspendInvoker<ProfileParams, ClientProfileState> {
    override suspend fun invoke(param: ProfileParams?): ClientProfileState {
        // A null param throws here, before the try, so the caller gets the exception rather than a
        // ClientError state.
        val safeParam = param ?: throw IllegalArgumentException("Missing param")
        val identityUserId = safeParam.userId
        val siteId = safeParam.siteId
        val source = if (safeParam.forceRefresh) CacheStrategy.CacheOnly else CacheStrategy.NetworkOnly

        return try {
            // If any async child throws, coroutineScope cancels the other children and rethrows,
            // so one failed lookup turns the whole result into ClientError.
            coroutineScope {
                val connectUserProfileDeferred = async {
                    getConnectUserProfile.fetch(ConnectUserProfileParams(identityUserId, safeParam.forceRefresh))
                }
                val businessLinkDeferred = async {
                    getUserBusinessLink(
                        GetUserBusinessLinkParam(
                            identityUserId,
                            siteId,
                            safeParam.forceRefresh,
                        ),
                    )
                }
                val profileDeferred =
                    async {
                        repository.getSubscriberClient(identityUserId, siteId, source)
                    }
                // The link is awaited first because the check-in lookup needs its id. An early
                // return from coroutineScope still waits for the lookups already running, and
                // their results are discarded.
                val businessLink = businessLinkDeferred.await()
                    ?: return@coroutineScope ClientProfileState.ClientNotFound
                val checkInIdDeferred = async {
                    getSubscriberClientCheckInId(CheckInIdParams(businessLink.id))
                }
                // If the profile is null, the scope still waits for the check-in lookup started
                // above before it returns ClientNotFound.
                val profile = profileDeferred.await()
                    ?: return@coroutineScope ClientProfileState.ClientNotFound
                val connectUserProfile = connectUserProfileDeferred.await()
                val checkInId = checkInIdDeferred.await()
                ClientProfileState.ClientFound(
                    SubscriberClientProfile(
                        userBusinessLink = businessLink,
                        subscriberClientProfile = profile,
                        connectUserProfile = connectUserProfile,
                        subscriberClientCheckInId = checkInId,
                    ),
                )
            }
        } catch (e: Exception) {
            // Cancellation must propagate rather than be reported as an error state
            if (e is CancellationException) {
                throw e
            }

            // Exceptions reach this point only after coroutineScope has finished cancelling the
            // remaining children.
            ClientProfileState.ClientError(e)
        }
    }
}
