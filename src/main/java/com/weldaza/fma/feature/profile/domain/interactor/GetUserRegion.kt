/*
 * Resolves the user's country and optional province from a request. When the request has no client
 * profile, it uses the selected subscriber's client profile instead. The country is matched by the
 * profile's country code first, then by locale. A province is looked up only when the profile has
 * a non-blank province code and the required-fields check reports true.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SuspendInvoker
import com.weldaza.fma.feature.profile.domain.UserRegion
import com.weldaza.fma.util.LocaleUtils
import app.mapper2.findByCode
import app.mapper2.findByLocale
import params.RegionRequest
import clientprofile.ClientProfileState
import app.remote.CountryRepository
import param.CountryParam
import param.ProvinceParam

class GetUserRegion(
    private val worldRegionsRepository: CountryRepository,
    private val getSelectedSubscriberClientProfile: GetSelectedSubscriberClientProfile,
    private val getRequiredSubscriberProfileFields: GetRequiredSubscriberProfileFields,
) : SuspendInvoker<RegionRequest?, UserRegion> {
    /**
     * Get the user's region (country and province).
     *
     * @param param The parameters for getting the user's region. Must not be null.
     * @return The user's region.
     */
    override suspend operator fun invoke(param: RegionRequest?): UserRegion {
        // Fails with IllegalArgumentException before any repository or profile call is made.
        requireNotNull(param) { "Missing GetUserRegionParam" }
        val locale = LocaleUtils.orDefault(param.locale)
        // Only a ClientFound state gives a profile. Any other state leaves clientProfile null, so
        // the country falls back to the locale match and no province is returned.
        val clientProfile = param.clientProfile ?: run {
            val state = getSelectedSubscriberClientProfile()
            (state as? ClientProfileState.ClientFound)?.subscriberClientProfile?.clientProfile
        }
        val countries = worldRegionsRepository.getCountriesSuspend(CountryParam())
        val country = countries.findByCode(clientProfile?.countryCode)
            ?: countries.findByLocale(locale)

        // A null or blank province code returns early with the country alone, which skips both the
        // required-fields call and the province fetch.
        val provinceCode = clientProfile?.provinceCode?.takeIf { it.isNotBlank() }
            ?: return UserRegion(country, null)

        val requiredSubscriberProfileFields = getRequiredSubscriberProfileFields()
        // When the state is false, a known province code is still dropped and the province stays
        // null.
        if (requiredSubscriberProfileFields.state) {
            val provinces = worldRegionsRepository.getProvincesSuspend(ProvinceParam(country))
            // A null provinces result or an unmatched code also gives a null province.
            val province = provinces?.findByCode(provinceCode)
            return UserRegion(country, province)
        } else {
            return UserRegion(country, null)
        }
    }
}
