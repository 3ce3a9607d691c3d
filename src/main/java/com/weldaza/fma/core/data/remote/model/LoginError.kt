package com.weldaza.fma.core.data.remote.model

import com.google.gson.annotations.SerializedName

/** The identity server's error answer to a sign-in: the OAuth error plus the account problem [type]. */
data class LoginError(
    val error: String? = null,
    @SerializedName("error_description") val detail: String? = null,
    val type: String? = null,
    val username: String? = null,
    val businessId: String? = null,
    val businessName: String? = null,
    val welcomeMessage: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val countryCode: String? = null,
)
