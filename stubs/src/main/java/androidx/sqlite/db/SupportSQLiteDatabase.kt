// Stand-in for androidx.sqlite's SupportSQLiteDatabase (not served on Maven Central): the database operations Room uses.
package androidx.sqlite.db

import android.database.Cursor
import android.os.CancellationSignal
import java.io.Closeable

interface SupportSQLiteDatabase : Closeable {
    fun compileStatement(sql: String): SupportSQLiteStatement
    fun query(query: SupportSQLiteQuery, cancellationSignal: CancellationSignal? = null): Cursor
    fun query(query: String): Cursor
    fun execSQL(sql: String)
    fun beginTransaction()
    fun setTransactionSuccessful()
    fun endTransaction()
    fun inTransaction(): Boolean
    val isOpen: Boolean
}
