/*
 * Holds one business location as a Gson-mapped record. The @field target puts each c_2
 * (SerializedName) annotation on the backing field Gson reads, binding it to the same-spelled JSON
 * key.
 */
package app.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can call.
 * Keys missing from the JSON then keep these defaults, such as empty claim lists and a fresh
 * Address.
 */
data class Location(
    @field:c_2("id")
    val id: String? = null,
    @field:c_2("businessId")
    val businessId: String? = null,
    @field:c_2("name")
    val name: String? = null,
    @field:c_2("description")
    val description: String? = null,
    @field:c_2("address")
    val address: Address? = Address(),
    @field:c_2("phone")
    val phone: Phone? = Phone(),
    @field:c_2("latLong")
    val latLong: LatLong? = LatLong(),
    @field:c_2("localeDetails")
    val localeDetails: LocaleDetails? = LocaleDetails(),
    @field:c_2("businessIdentityClaims")
    val businessIdentityClaims: ArrayList<String> = arrayListOf(),
    @field:c_2("crowdSafetyClaims")
    val crowdSafetyClaims: ArrayList<String> = arrayListOf(),
    @field:c_2("amenities")
    val amenities: ArrayList<String> = arrayListOf(),
)
