// Stand-in for androidx.sqlite's SupportSQLiteProgram (not served on Maven Central): argument binding of a compiled SQL program.
package androidx.sqlite.db

import java.io.Closeable

interface SupportSQLiteProgram : Closeable {
    fun bindNull(index: Int)
    fun bindLong(index: Int, value: Long)
    fun bindDouble(index: Int, value: Double)
    fun bindString(index: Int, value: String)
    fun bindBlob(index: Int, value: ByteArray)
    fun clearBindings()
}
