// Stand-in for androidx.sqlite's framework database (not served on Maven Central): android.database.sqlite.SQLiteDatabase
// behind SupportSQLiteDatabase, binding query arguments with their SQLite types.
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram
import android.os.CancellationSignal
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Wraps a framework SQLiteDatabase; each query binds its arguments in the cursor factory, so every
 * argument keeps its SQLite type.
 */
class FrameworkSQLiteDatabase(val delegate: SQLiteDatabase) : SupportSQLiteDatabase {

    override fun compileStatement(sql: String): SupportSQLiteStatement =
        FrameworkSQLiteStatement(delegate.compileStatement(sql))

    override fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal?): Cursor {
        val factory = SQLiteDatabase.CursorFactory { _, driver, editTable, program ->
            query.bindTo(ProgramBinding(program))
            SQLiteCursor(driver, editTable, program)
        }
        return delegate.rawQueryWithFactory(factory, query.getSql(), arrayOf(), "", cancellationSignal)
    }

    override fun query(query: String): Cursor = query(SimpleSQLiteQuery(query))

    override fun execSQL(sql: String) = delegate.execSQL(sql)

    override fun beginTransaction() = delegate.beginTransaction()

    override fun setTransactionSuccessful() = delegate.setTransactionSuccessful()

    override fun endTransaction() = delegate.endTransaction()

    override fun inTransaction(): Boolean = delegate.inTransaction()

    override val isOpen: Boolean
        get() = delegate.isOpen

    override fun close() = delegate.close()

    /** Binds through the framework program of a query being opened. */
    private class ProgramBinding(private val program: SQLiteProgram) : SupportSQLiteProgram {
        override fun bindNull(index: Int) = program.bindNull(index)
        override fun bindLong(index: Int, value: Long) = program.bindLong(index, value)
        override fun bindDouble(index: Int, value: Double) = program.bindDouble(index, value)
        override fun bindString(index: Int, value: String) = program.bindString(index, value)
        override fun bindBlob(index: Int, value: ByteArray) = program.bindBlob(index, value)
        override fun clearBindings() = program.clearBindings()
        // Does nothing, unlike the androidx.sqlite program wrapper, whose close closes its
        // program.
        override fun close() {}
    }
}
