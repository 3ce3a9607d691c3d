// Stand-in for the maker's Connect API models: a member's client profile at a site; a()..w() are its R8-renamed getters.
package com.mindbodyonline.connect.api.model

data class UserProfile(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val id: String? = null,
    val birthDate: String? = null,
    val username: String? = null,
    val optIn: Boolean? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    val gender: String? = null,
    val country: String? = null,
    val mobilePhone: String? = null,
    val isMale: Boolean? = null,
    val liabilityWaiverAgreed: Boolean? = null,
    val profileImageUrl: String? = null,
    val isCorporate: Boolean? = null,
    val corporation: String? = null,
    val clientId: String? = null,
    val siteId: String? = null,
    val siteName: String? = null,
    val siteClientId: String? = null,
) {
    fun a() = id
    fun b() = birthDate
    fun c() = firstName
    fun d() = lastName
    fun e() = username
    fun f() = optIn
    fun g() = address
    fun h() = city
    fun i() = state
    fun j() = zip
    fun k() = gender
    fun l() = country
    fun m() = mobilePhone
    fun n() = profileImageUrl
    fun o() = isCorporate
    fun p() = corporation
    fun q() = clientId
    fun r() = siteId
    fun s() = siteName
    fun t() = siteClientId
    fun u() = email
    fun v() = isMale
    fun w() = liabilityWaiverAgreed
}
