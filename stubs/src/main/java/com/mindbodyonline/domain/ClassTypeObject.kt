// Stands in for com.mindbodyonline.domain.ClassTypeObject, the vendor SDK's model of a class (the class sign-up screen's argument).
package com.mindbodyonline.domain

import java.io.Serializable

data class ClassTypeObject(val id: Long = 0L, val name: String? = null) : Serializable
