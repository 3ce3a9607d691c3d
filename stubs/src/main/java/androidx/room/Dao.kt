// Stand-in for Room's @Dao annotation (not served on Maven Central). Marks an abstract class whose queries a database implementation carries out.
package androidx.room

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class Dao
