/*
 * Maps a member's client profile between the profile API's JSON and ClientProfile. A read converts
 * the returned object field by field. A save serialises the profile under the same JSON names and
 * checks the reply with bodyOrThrow, and the waiver signature is sent as a JPEG request body.
 * Every call takes its Bearer header from the access token held at that moment.
 */
package com.weldaza.fma.core.data

import app.mapping.getBodyOrNull
import app.mapping.toHttpException
import app.remote.AuthTokenManager
import app.remote.CacheStrategy
import app.remote.SubscriberClientRepository
import com.google.gson.JsonObject
import com.weldaza.fma.core.data.remote.SubscriberProfileApi
import com.weldaza.fma.core.data.remote.exception.HttpException
import com.weldaza.fma.core.domain.ClientProfile
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.SignatureInput
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import java.time.LocalDate

/**
 * Members' client profiles at a site through the business API. The profile is always read from the network (it
 * changes at the studio's front desk too); a refused save throws [HttpException] with the server's field errors
 * (`{"errors": [{"field", "code"}]}`) as its body.
 */
class SubscriberClientRepositoryImpl(
    private val api: SubscriberProfileApi,
    private val authTokenManager: AuthTokenManager,
) : SubscriberClientRepository {

    /**
     * This is a getter, so each request reads the current token and a refreshed token is used at
     * once; it is null when no token is held.
     */
    private val authorization get() = authTokenManager.token?.accessToken?.let { "Bearer $it" }

    override suspend fun getSubscriberClient(identityUserId: IdentityUserId, siteId: SiteId, source: CacheStrategy): ClientProfile? {
        val response = api.getClient(authorization, siteId.id, identityUserId.value)
        // The site on the profile is the siteId asked for, not one read from the JSON. When
        // getBodyOrNull yields nothing, the result is null, and source is not consulted.
        return response.getBodyOrNull()?.toClientProfile(siteId)
    }

    override suspend fun saveSubscriberClientProfile(subscriberClientProfile: ClientProfile) {
        // The reply body is dropped; only success matters, and a failure throws.
        api.saveClient(authorization, subscriberClientProfile.site.id, subscriberClientProfile.id, subscriberClientProfile.toJson())
            .bodyOrThrow()
    }

    override suspend fun saveLiabilityWaiverSignature(subscriberClientId: SubscriberClientId, pendingLiabilityWaiverSignature: SignatureInput) {
        // The site in the call comes from the signature's subscriberId and the client from
        // subscriberClientId; the file is sent as image/jpeg.
        api.uploadWaiverSignature(
            authorization,
            pendingLiabilityWaiverSignature.subscriberId.id,
            subscriberClientId.value,
            pendingLiabilityWaiverSignature.file.asRequestBody("image/jpeg".toMediaType()),
        ).bodyOrThrow()
    }

    private fun <T> Response<T>.bodyOrThrow(): T {
        // A successful reply with no body still throws, as an HttpException with the status code
        // and empty texts; other statuses go through toHttpException.
        if (isSuccessful) return body() ?: throw HttpException(code(), "", "")
        throw errorBody().toHttpException(code())
    }

    /**
     * An absent field and a JSON null both read as an empty string, so the text fields are never
     * null.
     */
    private fun JsonObject.text(name: String): String = get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

    /**
     * birthDate must be ISO yyyy-MM-dd (for example 1990-05-02) or LocalDate.parse throws; an
     * empty one becomes null. Both flags default to false when absent or null.
     */
    private fun JsonObject.toClientProfile(siteId: SiteId) = ClientProfile(
        id = text("memberId"),
        site = siteId,
        firstName = text("firstName"),
        middleName = text("middleName"),
        lastName = text("lastName"),
        email = text("email"),
        address = text("address"),
        city = text("city"),
        state = text("provinceCode"),
        zip = text("postalCode"),
        country = text("countryCode"),
        mobilePhone = text("mobilePhone"),
        phone = text("homePhone"),
        workPhone = text("workPhone"),
        birthDate = text("birthDate").takeIf { it.isNotEmpty() }?.let(LocalDate::parse),
        gender = text("gender"),
        referredBy = text("referredBy"),
        emergencyContactName = text("emergencyContactName"),
        emergencyContactEmail = text("emergencyContactEmail"),
        emergencyContactPhone = text("emergencyContactPhone"),
        emergencyContactRelationship = text("emergencyContactRelationship"),
        marketingOptIn = get("marketingOptIn")?.takeUnless { it.isJsonNull }?.asBoolean ?: false,
        liabilityWaiverAgreed = get("liabilityWaiverAgreed")?.takeUnless { it.isJsonNull }?.asBoolean ?: false,
    )

    /**
     * Uses the JSON names that toClientProfile reads, except memberId; the id is passed to
     * saveClient as its own argument instead.
     */
    private fun ClientProfile.toJson() = JsonObject().apply {
        addProperty("firstName", firstName)
        addProperty("middleName", middleName)
        addProperty("lastName", lastName)
        addProperty("email", email)
        addProperty("address", address)
        addProperty("city", city)
        addProperty("provinceCode", provinceCode)
        addProperty("postalCode", zip)
        addProperty("countryCode", countryCode)
        addProperty("mobilePhone", mobilePhone)
        addProperty("homePhone", phone)
        addProperty("workPhone", workPhone)
        // A missing birth date is sent as an empty string, not left out.
        addProperty("birthDate", birthDate?.toString().orEmpty())
        addProperty("gender", gender)
        addProperty("referredBy", referredBy)
        addProperty("emergencyContactName", emergencyContactName)
        addProperty("emergencyContactEmail", emergencyContactEmail)
        addProperty("emergencyContactPhone", emergencyContactPhone)
        addProperty("emergencyContactRelationship", emergencyContactRelationship)
        addProperty("marketingOptIn", marketingOptIn)
        addProperty("liabilityWaiverAgreed", liabilityWaiverAgreed)
    }
}
