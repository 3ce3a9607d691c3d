// Stand-in for Room's RoomSQLiteQuery (not served on Maven Central): a query whose arguments are bound once and replayed
// onto the statement each time it runs.
package androidx.room

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class RoomSQLiteQuery private constructor(
    private val query: String,
    private val argCount: Int,
) : SupportSQLiteQuery, SupportSQLiteProgram {

    private val arguments = arrayOfNulls<Any>(argCount + 1)

    override fun getSql(): String = query

    override fun getArgCount(): Int = argCount

    override fun bindNull(index: Int) {
        arguments[index] = null
    }

    override fun bindLong(index: Int, value: Long) {
        arguments[index] = value
    }

    override fun bindDouble(index: Int, value: Double) {
        arguments[index] = value
    }

    override fun bindString(index: Int, value: String) {
        arguments[index] = value
    }

    override fun bindBlob(index: Int, value: ByteArray) {
        arguments[index] = value
    }

    override fun clearBindings() {
        arguments.fill(null)
    }

    override fun bindTo(statement: SupportSQLiteProgram) {
        for (index in 1..argCount) {
            when (val value = arguments[index]) {
                null -> statement.bindNull(index)
                is Long -> statement.bindLong(index, value)
                is Double -> statement.bindDouble(index, value)
                is String -> statement.bindString(index, value)
                is ByteArray -> statement.bindBlob(index, value)
            }
        }
    }

    /** Queries are not pooled here: releasing only drops the bound values. */
    fun release() {
        clearBindings()
    }

    override fun close() {
        release()
    }

    companion object {
        @JvmStatic
        fun acquire(query: String, argumentCount: Int): RoomSQLiteQuery = RoomSQLiteQuery(query, argumentCount)
    }
}
