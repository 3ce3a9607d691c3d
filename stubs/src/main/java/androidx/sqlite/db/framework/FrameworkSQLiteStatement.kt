// Stand-in for androidx.sqlite's framework statement (not served on Maven Central): android.database.sqlite.SQLiteStatement
// behind SupportSQLiteStatement.
package androidx.sqlite.db.framework

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Unlike the androidx class, this stub has no simpleQueryForLong or simpleQueryForString; every
 * other call passes straight to the SQLiteStatement.
 */
class FrameworkSQLiteStatement(private val delegate: SQLiteStatement) : SupportSQLiteStatement {
    override fun execute() = delegate.execute()
    override fun executeUpdateDelete(): Int = delegate.executeUpdateDelete()
    override fun executeInsert(): Long = delegate.executeInsert()
    override fun bindNull(index: Int) = delegate.bindNull(index)
    override fun bindLong(index: Int, value: Long) = delegate.bindLong(index, value)
    override fun bindDouble(index: Int, value: Double) = delegate.bindDouble(index, value)
    override fun bindString(index: Int, value: String) = delegate.bindString(index, value)
    override fun bindBlob(index: Int, value: ByteArray) = delegate.bindBlob(index, value)
    override fun clearBindings() = delegate.clearBindings()
    override fun close() = delegate.close()
}
