// Stand-in for the maker's Connect API models: a member's client profile at a site (name and e-mail).
package com.mindbodyonline.connect.api.model

data class UserProfile(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
)
