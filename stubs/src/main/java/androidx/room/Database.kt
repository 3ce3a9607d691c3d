// Stand-in for Room's @Database annotation (not served on Maven Central). A database class, its entity (table) classes and schema version.
package androidx.room

import kotlin.reflect.KClass

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Database(val entities: Array<KClass<*>> = [], val version: Int, val exportSchema: Boolean = true)
