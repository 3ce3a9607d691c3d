/*
 * Reads a site's profile-form configuration and turns parts of it into domain values. Every method
 * calls getConfiguration again, so nothing is kept between calls. Each request carries the bearer
 * token as it stands at that moment.
 */
package com.weldaza.fma.core.data.remote

import app.remote.AuthTokenManager
import com.weldaza.fma.core.domain.LiabilityWaiver
import com.weldaza.fma.core.domain.ReferralOption
import com.weldaza.fma.core.domain.SubscriberProfileRequiredFieldsEntity

/** A site's profile form configuration from the business API: liability waiver, required fields, referral types. */
class SubscriberProfileRemoteService(private val api: SubscriberProfileApi, private val authTokenManager: AuthTokenManager) {

    /**
     * Recomputed on each access. It is null when no token is held, and the header is then omitted
     * from the request.
     */
    private val authorization get() = authTokenManager.token?.accessToken?.let { "Bearer $it" }

    suspend fun getLiabilityWaiver(siteId: Int): LiabilityWaiver {
        // A missing liabilityWaiver field becomes empty text. Blank text turns both required flags
        // off: "   " gives false for both while the text itself stays "   ".
        val text = api.getConfiguration(authorization, siteId.toLong()).get("liabilityWaiver")?.asString.orEmpty()
        return LiabilityWaiver(requireWaiverInConsumerMode = text.isNotBlank(), isWaiverRequired = text.isNotBlank(), text = text)
    }

    /**
     * Each name under requiredFields switches on the matching flag. First and last name are
     * required whatever the site sends, and a missing array leaves every other flag false. For
     * example, ["city","gender"] sets only city and gender besides the two names.
     */
    suspend fun getRequiredFields(siteId: Int): SubscriberProfileRequiredFieldsEntity {
        val required = api.getConfiguration(authorization, siteId.toLong()).getAsJsonArray("requiredFields")
            ?.map { it.asString }?.toSet().orEmpty()
        return SubscriberProfileRequiredFieldsEntity(
            address = "address" in required,
            state = "state" in required,
            city = "city" in required,
            postalCode = "postalCode" in required,
            homePhone = "homePhone" in required,
            firstName = true,
            middleName = "middleName" in required,
            lastName = true,
            birthDate = "birthDate" in required,
            mobilePhone = "mobilePhone" in required,
            workPhone = "workPhone" in required,
            emergencyContact = "emergencyContact" in required,
            gender = "gender" in required,
            referredBy = "referredBy" in required,
        )
    }

    /**
     * Each string in referralTypes becomes one option, in server order; a missing array gives an
     * empty list.
     */
    suspend fun getReferralTypes(siteId: Int): List<ReferralOption> =
        api.getConfiguration(authorization, siteId.toLong()).getAsJsonArray("referralTypes")
            ?.map { ReferralOption(it.asString) }.orEmpty()

    /** The genders the site offers, by name. */
    suspend fun getGenders(siteId: Int): List<String> =
        api.getConfiguration(authorization, siteId.toLong()).getAsJsonArray("genders")?.map { it.asString }.orEmpty()
}
