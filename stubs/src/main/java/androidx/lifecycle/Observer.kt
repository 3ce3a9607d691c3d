// Stand-in for androidx.lifecycle.Observer (Android-only): receives LiveData values.
package androidx.lifecycle

fun interface Observer<T> {
    fun onChanged(value: T)
}
