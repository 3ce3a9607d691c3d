// Stand-in for Room's @Delete annotation (not served on Maven Central). A DAO method that deletes the row of its entity argument by primary key.
package androidx.room

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class Delete
