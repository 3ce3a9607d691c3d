/*
 * Stores and loads a single Int preference through implementations of this contract.
 */
package app.prefs.contract

interface IntPreferenceAccess {
    fun store(value: Int)
    fun load(): Int
}
