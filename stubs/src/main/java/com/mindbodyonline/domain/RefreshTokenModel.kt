// Stands in for com.mindbodyonline.domain.RefreshTokenModel, the vendor SDK's form of an OAuth refresh-token request.
package com.mindbodyonline.domain

data class RefreshTokenModel(
    val scope: String,
    val grant_type: String,
    val refresh_token: String,
)
