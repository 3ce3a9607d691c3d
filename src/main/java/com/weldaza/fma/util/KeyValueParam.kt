/*
 * A string key and value, as DeviceTokenStore stores them.
 */
package com.weldaza.fma.util

data class KeyValueParam(val key: String, val value: String)
