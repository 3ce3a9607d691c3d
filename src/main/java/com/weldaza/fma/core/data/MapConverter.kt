package com.weldaza.fma.core.data

/** Turns extra event data into event attributes: entries without a value are left out. */
object MapConverter {

    @JvmStatic
    fun convert(map: Map<String, Any?>): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        map.forEach { (key, value) -> if (value != null) result[key] = value }
        return result
    }
}
