package com.weldaza.fma.util

import org.json.JSONArray
import org.json.JSONObject

// Function to recursively convert JSONArray to List
fun JSONArray.toList(): List<Any?> {
    val list = mutableListOf<Any?>()
    for (i in 0 until this.length()) {
        list.add(convertJsonValue(this[i]))
    }
    return list
}

// Function to recursively convert JSONObject to Map
fun JSONObject.toMap(): Map<String, Any?> {
    val map = mutableMapOf<String, Any?>()
    for (key in this.keys()) {
        map[key] = convertJsonValue(this[key])
    }
    return map
}

// Helper function to handle conversion of nested JSONObjects or JSONArrays
private fun convertJsonValue(value: Any?): Any? {
    return when {
        value == JSONObject.NULL -> null
        value is JSONObject -> value.toMap()
        value is JSONArray -> value.toList()
        else -> value
    }
}
