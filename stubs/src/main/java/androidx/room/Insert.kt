// Stand-in for Room's @Insert annotation (not served on Maven Central). A DAO method that inserts its entity argument.
package androidx.room

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class Insert(val onConflict: Int = OnConflictStrategy.ABORT)
