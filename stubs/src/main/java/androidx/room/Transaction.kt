// Stand-in for Room's @Transaction annotation (not served on Maven Central). A DAO method whose body runs inside one database transaction.
package androidx.room

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class Transaction
