// Stand-in for Room's @Query annotation (not served on Maven Central). SQL run by a DAO method.
package androidx.room

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class Query(val value: String)
