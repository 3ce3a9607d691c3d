/*
 * Models a slot as either available with a count, or unavailable.
 */
package com.weldaza.fma.feature.profile.domain

sealed class SlotAvailability {
    data class Available(val count: Int) : SlotAvailability()
    object Unavailable : SlotAvailability()

}
