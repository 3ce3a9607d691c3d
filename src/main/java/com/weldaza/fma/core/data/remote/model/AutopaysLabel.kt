/*
 * Maps the stored autopay label text to a type and back. Both "" and "autopays" become Autopays,
 * which writes back as "autopays".
 */
package com.weldaza.fma.core.data.remote.model

/** Name the gym gives to its autopay (contract) services. */
sealed class AutopaysLabel {
    object Autopays : AutopaysLabel()
    data class Custom(val label: String) : AutopaysLabel()
}

fun String.toAutoPayLabel(): AutopaysLabel =
    if (isEmpty() || this == "autopays") AutopaysLabel.Autopays else AutopaysLabel.Custom(this)

fun AutopaysLabel.toLabelString(): String = when (this) {
    AutopaysLabel.Autopays -> "autopays"
    is AutopaysLabel.Custom -> label
}
