// Stand-in for Room's @TypeConverters annotation (not served on Maven Central). Converter classes that map column values to field types.
package androidx.room

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
annotation class TypeConverters(vararg val value: KClass<*>)
