/*
 * Sealed status with four variants that carry nothing and one with an optional message.
 */
package app.errors

sealed class Status2 {
    object Variant1 : Status2()
    object Variant2 : Status2()
    object Variant3 : Status2()
    object Variant4 : Status2()
    class Message(val message: String? = null) : Status2()
}
