// Stand-in for Room's EntityInsertionAdapter (not served on Maven Central): binds an entity into the DAO's INSERT statement.
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement

abstract class EntityInsertionAdapter<T>(database: RoomDatabase) : SharedSQLiteStatement(database) {

    protected abstract fun bind(statement: SupportSQLiteStatement, entity: T)

    fun insert(entity: T) {
        insertAndReturnId(entity)
    }

    fun insert(entities: Iterable<T>) {
        entities.forEach { insertAndReturnId(it) }
    }

    /** Row id of the new row, or -1 when the insert was ignored. */
    fun insertAndReturnId(entity: T): Long {
        val statement = acquire()
        try {
            bind(statement, entity)
            return statement.executeInsert()
        } finally {
            release(statement)
        }
    }
}
