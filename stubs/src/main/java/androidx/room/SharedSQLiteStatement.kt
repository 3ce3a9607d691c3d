// Stand-in for Room's SharedSQLiteStatement (not served on Maven Central): one compiled statement reused by a DAO,
// with a fresh one handed out while it is in use.
package androidx.room

import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSQLiteStatement(private val database: RoomDatabase) {

    private val inUse = AtomicBoolean(false)
    private val shared: SupportSQLiteStatement by lazy { database.compileStatement(createQuery()) }

    protected abstract fun createQuery(): String

    fun acquire(): SupportSQLiteStatement =
        if (inUse.compareAndSet(false, true)) shared else database.compileStatement(createQuery())

    fun release(statement: SupportSQLiteStatement) {
        if (statement === shared) {
            inUse.set(false)
        } else {
            statement.close()
        }
    }
}
