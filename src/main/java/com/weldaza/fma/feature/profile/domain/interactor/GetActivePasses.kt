/*
 * Builds a flow of active pass list items for the selected user. A single empty-state item is
 * emitted and the flow ends when there are no site ids or no selected user. Otherwise it emits the
 * repository's pass lists, each mapped to pass items or to one empty-state item.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.PassesSortOrderEntity
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.ProfileUser
import com.weldaza.fma.feature.profile.presentation.PassListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import params.PassesParams
import param.FindPassesParam
import app.remote.CacheStrategy
import app.remote.PassRepository

class GetActivePasses(
    private val getSelectedUserIdentityInfo: GetSelectedUserIdentityInfo,
    private val userPassesRepository: PassRepository,
    private val getUserSiteIds: GetUserSiteIds,
) : ParameterizedFlowUseCase<PassesParams?, List<PassListItem>> {

    override operator fun invoke(param: PassesParams?): Flow<List<PassListItem>> = flow {
        val siteIds = getUserSiteIds.invoke()
        // The site ids are read once, when the flow is collected, so a later change is not seen by
        // this flow.
        if (siteIds.isEmpty()) {
            emit(listOf(PassListItem.EmptyPassState(hasNoCommonLinkedClients = true)))
            return@flow
        }

        val userId: ProfileUser? = getSelectedUserIdentityInfo.invoke()
        // A null user emits the empty state and ends the flow through return@flow.
        val passParams = FindPassesParam(
            userId?.id ?: return@flow emit(listOf(PassListItem.EmptyPassState(hasNoCommonLinkedClients = true))),
            siteIds,
            0,
            true,
            20,
            listOf(PassesSortOrderEntity.EXPIRATION_DATE to true)
        )

        emitAll(
            userPassesRepository.observePasses(
                passParams,
                when (param?.useCache()) {
                    true -> CacheStrategy.CacheOnly
                    else -> null
                }
            ).map { list ->
                when {
                    // Every item, empty state or pass, sets hasNoCommonLinkedClients to true.
                    list.isEmpty() -> listOf(PassListItem.EmptyPassState(hasNoCommonLinkedClients = true))
                    else -> list.map { PassListItem.Pass(hasNoCommonLinkedClients = true, isActive = true, pass = it) }
                }
            }
        )
    }

    companion object
}
