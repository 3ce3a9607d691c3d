// Stand-in for Room's @Update annotation (not served on Maven Central). A DAO method that updates the row of its entity argument by primary key.
package androidx.room

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class Update(val onConflict: Int = OnConflictStrategy.ABORT)
