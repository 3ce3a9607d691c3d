/*
 * A selection is either no room or one room identified by its name.
 */
package com.weldaza.fma.core.domain

sealed class RoomSelection {
    object NoRoom : RoomSelection()

    data class Room(val name: String) : RoomSelection()
}
