/*
 * Builds a cold flow of the selected user's sales at the selected location over the last 90 days.
 * Each invoke fixes the window start and the sort order, pairs the location subscriber id with the
 * identity user id, and passes that pair to the schedule repository. Every list the repository
 * emits is forwarded unchanged. When the user id is null, the flow emits one empty list and makes
 * no repository call.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.remote.CacheStrategy
import app.remote.ScheduleRepository
import param.ScheduleParam
import com.weldaza.fma.core.domain.ParameterizedFlowUseCase
import com.weldaza.fma.core.domain.PurchaseHistorySortOrderEntity
import com.weldaza.fma.core.domain.SaleItemEntity
import com.weldaza.fma.feature.familyaccounts.domain.interactor.GetSelectedIdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * Observes the purchase history of the selected identity user at the selected location
 * over the last [PURCHASE_HISTORY_DAYS] days.
 */
@StabilityInferred(parameters = 0)
class GetPurchaseHistory(
    private val getSelectedIdentityUserId: GetSelectedIdentityUserId,
    private val getSelectedLocationSubscriberId: GetSelectedLocationSubscriberId,
    private val purchaseHistoryRepository: ScheduleRepository,
) :
    ParameterizedFlowUseCase<Boolean, List<SaleItemEntity>> {

    companion object {
        private const val PURCHASE_HISTORY_DAYS = 90L
    }

    override fun invoke(param: Boolean?): Flow<List<SaleItemEntity>> {
        // Only an explicit true forces an update, so null and false behave the same.
        val shouldForceUpdate = param == true

        // The start is computed once per invoke, not once per collection: 90 days is 7,776,000,000
        // ms subtracted from the current time.
        val minStartDate = Date().time - TimeUnit.DAYS.toMillis(PURCHASE_HISTORY_DAYS)
        val orderBy = listOf(PurchaseHistorySortOrderEntity.SALE_DATE to false)

        // The identity user id is read as soon as invoke runs. The subscriber id is fetched inside
        // the flow builder, so only when the flow is collected. Each source emits once, so combine
        // yields a single pair.
        return combine(
            flow { emit(getSelectedLocationSubscriberId()) },
            flowOf(getSelectedIdentityUserId()),
        ) { subscriberId, userId -> subscriberId to userId }
            .transformLatest { userAndSite ->
            val site = userAndSite.first
            val userId = userAndSite.second

            val flow =
                if (userId != null) {
                    // Only the first page of 10 items is requested. The end of the range is taken
                    // at the moment this pair is handled.
                    purchaseHistoryRepository.observeSchedules(
                        params =
                            ScheduleParam(
                                userId = userId,
                                siteId = site,
                                startDateTime = Date(minStartDate),
                                endDateTime = Date(),
                                page = 1,
                                size = 10,
                                orderBy = orderBy,
                            ),
                        source = CacheStrategy.NetworkOnly.takeIf { shouldForceUpdate },
                    )
                } else {
                    flowOf(emptyList())
                }
            // transformLatest cancels this inner flow if a newer pair ever arrives.
            emitAll(flow)
        }
    }
}
