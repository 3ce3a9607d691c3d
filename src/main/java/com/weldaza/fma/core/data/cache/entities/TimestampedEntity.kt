package com.weldaza.fma.core.data.cache.entities

/** A cached row; [timestamp] (column `timestamp`) is when it was written, for cache expiry. */
abstract class TimestampedEntity {
    var timestamp: Long = System.currentTimeMillis()

    fun a(): Long = timestamp

    fun d(timestamp: Long) {
        this.timestamp = timestamp
    }
}
