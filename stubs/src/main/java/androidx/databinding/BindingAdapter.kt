// Stands in for androidx.databinding.BindingAdapter (data-binding runtime): marks static binding adapters; generated bindings call them directly.
package androidx.databinding

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class BindingAdapter(vararg val value: String, val requireAll: Boolean = true)
