// Stand-in for Room's OnConflictStrategy (not served on Maven Central): what an insert or update does on a key conflict.
package androidx.room

object OnConflictStrategy {
    const val REPLACE = 1
    const val ABORT = 3
    const val IGNORE = 5
}
