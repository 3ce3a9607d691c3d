package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Address(
    val countryCode: String,
    val streetAddress: String,
    val stateCode: String,
    val city: String,
    val postalCode: String,
) : Parcelable {
    /** The street as `formatAddress` names it: a location's street comes as one line. */
    val addressLine1: String get() = streetAddress
    val addressLine2: String get() = ""

    companion object {
        /** An address as the class samples give it: two street lines, no country. */
        operator fun invoke(address: String, address2: String, city: String, state: String, postalCode: String) =
            Address("", "$address $address2".trim(), state, city, postalCode)
    }
}
