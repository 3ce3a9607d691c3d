/*
 * Loads the gender options for the selected site, returning an empty list when the required
 * profile fields don't ask for gender. A VolleyError whose parsed code is 105 or whose message
 * asks for a user becomes a single fallback option, and any other VolleyError is rethrown.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.android.volley.VolleyError
import com.weldaza.fma.core.domain.GenderOptionEntity
import com.weldaza.fma.core.domain.SuspendUseCase
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import jf.VolleyErrorParser
import param.FetchAccountsParam
import params.GenderOptionsParams
import app.remote.AccountRepository
import app.remote.CacheStrategy

class GetGenderOptions(
    private val getSelectedLocation: GetSelectedLocation,
    private val genderOptionsRepository: AccountRepository,
    private val getFallbackGenderOption: GetFallbackGenderOption,
    private val volleyErrorParser: VolleyErrorParser,
    private val getRequiredFields: GetRequiredSubscriberProfileFields
) : SuspendUseCase<GenderOptionsParams, List<GenderOptionEntity>> {
    override suspend operator fun invoke(param: GenderOptionsParams?): List<GenderOptionEntity> {
        if (param == null) {
            throw IllegalArgumentException()
        }
        // The non-null assertion throws when no location is selected.
        val siteId = getSelectedLocation.asSuspending()!!.siteId.toInt()
        val fetchAccountsParams = FetchAccountsParam(
            siteId = siteId,
            isOnlineEnabled = param.isOpen,
            active = param.isActive,
            prospectiveClasses = emptyList()
        )
        return try {
            // The required-fields check sits inside the try, so a VolleyError it throws also
            // reaches the fallback check.
            val contactNeeds = getRequiredFields()
            if (!contactNeeds.gender) {
                return emptyList()
            }
            genderOptionsRepository.searchAccounts(
                fetchAccountsParams,
                strategy = CacheStrategy.DefaultCacheControl.takeIf { param.isCached },
            )
        } catch (err: VolleyError) {
            val parsedErr = volleyErrorParser.parse(err)
            // The lookup needs a signed-in user; use the fallback option instead.
            if (parsedErr?.errorCode == 105 ||
                parsedErr?.message == "User is required.") {
                listOf(getFallbackGenderOption())
            } else {
                // This includes errors the parser returns null for, since both safe-call
                // comparisons are then false.
                throw err
            }
        }
    }

    companion object
}
