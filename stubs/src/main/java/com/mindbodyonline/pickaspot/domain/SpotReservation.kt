// Stands in for com.mindbodyonline.pickaspot.domain.SpotReservation (Pick-a-Spot library): a member's spot in a class.
package com.mindbodyonline.pickaspot.domain

data class SpotReservation(val spotState: SpotState?)
