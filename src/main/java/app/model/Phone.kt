/*
 * Holds a nullable phone number and extension, with JSON key names for Gson.
 */
package app.model

import com.google.gson.annotations.SerializedName as c_2

data class Phone(
    @field:c_2("phoneNumber")
    val phoneNumber: String? = null,
    @field:c_2("extension")
    val extension: String? = null
)
