// Stand-in for Room's EntityDeletionOrUpdateAdapter (not served on Maven Central): binds an entity into the DAO's UPDATE or
// DELETE statement (keyed by its primary key).
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

abstract class EntityDeletionOrUpdateAdapter<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {

    protected abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    /** Number of rows changed. */
    fun handle(entity: T): Int {
        val statement = acquire()
        try {
            bind(statement, entity)
            return statement.executeUpdateDelete()
        } finally {
            release(statement)
        }
    }

    fun handleMultiple(entities: Iterable<T>): Int = entities.sumOf { handle(it) }
}
