package com.weldaza.fma.core.data

import app.booking.api.SubscriberTabApi
import app.mapping.toTabDomain
import app.remote.CacheStrategy
import app.remote.ContractRepository
import com.weldaza.fma.core.domain.Contract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import param.ContractParam

/** The site's Book-screen tabs from the business API, in the site's order; none are kept, so [source] changes nothing. */
class ContractRepositoryImpl(private val subscriberTabApi: SubscriberTabApi) : ContractRepository {
    override fun observeContracts(param: ContractParam, source: CacheStrategy): Flow<List<Contract>> = flow {
        emit(subscriberTabApi.getTabs(param.siteId).map { it.toTabDomain() }.sortedBy { it.sortOrder })
    }
}
