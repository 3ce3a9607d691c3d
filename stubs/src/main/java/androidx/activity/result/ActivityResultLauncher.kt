// Stand-in for androidx.activity.result.ActivityResultLauncher (Android-only): starts the contract's request.
package androidx.activity.result

abstract class ActivityResultLauncher<I> {
    abstract fun launch(input: I)

    abstract fun unregister()
}
