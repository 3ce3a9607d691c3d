/*
 * Bundles reference data around one location. The location is typed as Location and the other
 * collections are untyped, all bound to JSON keys through the c_2 alias.
 */
package app.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * List elements are declared as Any, so Gson fills them with its generic forms, such as maps for
 * JSON objects and Double for numbers, and callers must cast. An absent key leaves an empty list
 * or a default Location.
 */
data class ReferenceDetails(
    @field:c_2("location")
    val location: Location? = Location(),
    @field:c_2("guests")
    val guests: ArrayList<Any> = arrayListOf(),
    @field:c_2("staff")
    val staff: ArrayList<Any> = arrayListOf(),
    @field:c_2("services")
    val services: ArrayList<Any> = arrayListOf(),
    @field:c_2("pricingOptions")
    val pricingOptions: ArrayList<Any> = arrayListOf(),
    @field:c_2("servicePricingOptions")
    val servicePricingOptions: ArrayList<Any> = arrayListOf(),
    @field:c_2("acceptedPaymentMethods")
    val acceptedPaymentMethods: ArrayList<Any> = arrayListOf(),
    @field:c_2("passes")
    val passes: ArrayList<Any> = arrayListOf(),
    @field:c_2("clientPaymentMethods")
    val clientPaymentMethods: ArrayList<Any> = arrayListOf(),
    @field:c_2("bookabilities")
    val bookabilities: ArrayList<Any> = arrayListOf(),
    @field:c_2("associatedIdentities")
    val associatedIdentities: ArrayList<Any> = arrayListOf()
)
