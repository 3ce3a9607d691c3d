package com.weldaza.fma.core.data.remote.model

/** Contact card of a WAP gym: `{"contact": {...}}`. */
data class Contacts(val contact: Contact? = null)
