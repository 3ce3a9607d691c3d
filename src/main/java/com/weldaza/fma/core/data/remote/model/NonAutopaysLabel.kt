package com.weldaza.fma.core.data.remote.model

/** Name the gym gives to its non-autopay services (passes, pricing options). */
sealed class NonAutopaysLabel {
    object PricingOptions : NonAutopaysLabel()
    data class Custom(val label: String) : NonAutopaysLabel()
}

fun String.toNonAutopaysLabel(): NonAutopaysLabel =
    if (isEmpty() || this == "pricing_options") NonAutopaysLabel.PricingOptions else NonAutopaysLabel.Custom(this)

fun NonAutopaysLabel.toLabelString(): String = when (this) {
    NonAutopaysLabel.PricingOptions -> "pricing_options"
    is NonAutopaysLabel.Custom -> label
}
