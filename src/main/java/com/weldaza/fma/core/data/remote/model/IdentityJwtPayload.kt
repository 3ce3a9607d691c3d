package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** Claims of the identity server's JWT access token for a member. */
data class IdentityJwtPayload(
    @SerializedName("sub") val subject: String = "",
    @SerializedName("email") val email: String? = null,
    @SerializedName("given_name") val firstName: String? = null,
    @SerializedName("family_name") val lastName: String? = null,
    /** Expiry, seconds since the epoch. */
    @SerializedName("exp") val expiration: Long? = null,
)
