package com.weldaza.fma.core.flags

/** The value of a feature flag. */
sealed class FlagValue {
    data class BooleanValue(val value: Boolean) : FlagValue()
    data class IntValue(val value: Int) : FlagValue()
}
