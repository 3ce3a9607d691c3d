package com.weldaza.fma.core.data.remote.model

/** An element of the WAP gym list: `{"gym": {...}}`. */
data class GymContainer(val gym: Gym? = null)
