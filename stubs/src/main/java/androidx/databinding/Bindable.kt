// Stands in for androidx.databinding.Bindable (data-binding runtime): marks observable binding properties.
package androidx.databinding

@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Bindable(vararg val value: String = [])
