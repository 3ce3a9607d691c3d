/*
 * Closed set of location picker screen states; only Error carries data, namely the throwable
 * behind it.
 */
package location

sealed class LocationPickerState {
    object Idle : LocationPickerState()

    object Loading : LocationPickerState()

    object Empty : LocationPickerState()

    object Ready : LocationPickerState()

    class Error(val throwable: Throwable) : LocationPickerState()
}
