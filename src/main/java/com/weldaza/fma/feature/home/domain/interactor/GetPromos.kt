package com.weldaza.fma.feature.home.domain.interactor

import app.remote.PromoRepository
import com.weldaza.fma.feature.location.domain.interactor.GetGymLocation
import com.weldaza.fma.model.Promo
import promo.PromoGroupRequest

/** The promos of one promo group of the selected gym (cached, else from the gym's platform). */
class GetPromos(
    private val promoRepository: PromoRepository,
    private val getGymLocation: GetGymLocation,
) {
    suspend fun execute(request: PromoGroupRequest): List<Promo> =
        promoRepository.getPromos(request.groupId, getGymLocation.currentId().toString())
}
