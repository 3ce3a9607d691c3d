// Stand-in for Room's @RawQuery annotation (not served on Maven Central). A DAO method that runs the query it is given; observedEntities name the tables a Flow result watches.
package androidx.room

import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class RawQuery(val observedEntities: Array<KClass<*>> = [])
