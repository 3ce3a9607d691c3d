package com.weldaza.fma.core.flags

/**
 * Answers feature flag values. Flags come from Remote Config, which answers from its defaults,
 * so every flag has the value written as its default in [DevelopmentFlags] / [ProductFlags].
 */
object FlagManager {

    interface Flag {
        val name: String

        /** Default answered by Remote Config. */
        val defaultValue: FlagValue

        val flagValue: FlagValue
            get() = valueOf(this)

        val value: Boolean
            get() = (flagValue as? FlagValue.BooleanValue)?.value ?: false

        val intValue: Int?
            get() = (flagValue as? FlagValue.IntValue)?.value
    }

    @JvmStatic
    fun valueOf(flag: Flag): FlagValue = flag.defaultValue
}
