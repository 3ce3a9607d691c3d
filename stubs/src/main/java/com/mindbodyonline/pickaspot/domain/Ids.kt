// Stands in for the Pick-a-Spot library's id types (com.mindbodyonline.pickaspot.domain): ReservationId, SpotId, SpotNumber, ClassLocator.
package com.mindbodyonline.pickaspot.domain

@JvmInline
value class ReservationId(val value: String)

@JvmInline
value class SpotId(val value: String)

@JvmInline
value class SpotNumber(val value: String) {
    companion object {
        fun from(value: String) = SpotNumber(value)
    }
}

@JvmInline
value class ClassLocator(val value: String) {
    companion object {
        fun toVisitId(value: String): String = value
    }
}
