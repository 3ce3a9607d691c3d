package com.weldaza.fma.core.flags

/** Product settings delivered as flags. */
enum class ProductFlags(override val defaultValue: FlagValue) : FlagManager.Flag {
    MULTI_LOCATION_MAX_SELECTABLE(FlagValue.IntValue(3)),
}
