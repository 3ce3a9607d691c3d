// Stands in for com.mindbodyonline.android.api.identity.model.RelatedUser, the identity service's model of a family member.
package com.mindbodyonline.android.api.identity.model

data class RelatedUser(val userId: String?, val firstName: String?, val lastName: String?, val email: String?)
