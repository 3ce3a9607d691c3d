package com.weldaza.fma.core.data.remote.model

/** One site setting: its [name], [value] and [valueType] ("String", "Boolean" or "Int32"). */
data class SiteSetting<T>(
    val value: T? = null,
    val name: String? = null,
    val valueType: String? = null,
)
