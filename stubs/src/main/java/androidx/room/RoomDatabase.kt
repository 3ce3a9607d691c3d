// Stand-in for Room's RoomDatabase (not served on Maven Central): holds the open helper over android.database.sqlite,
// runs DAO work on one database thread, and tells the invalidation tracker which tables each write touched.
package androidx.room

import android.content.Context
import android.database.Cursor
import android.os.CancellationSignal
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

abstract class RoomDatabase {

    private var helper: SupportSQLiteOpenHelper? = null

    val openHelper: SupportSQLiteOpenHelper
        get() = helper ?: throw IllegalStateException("Database is not built; use Room.databaseBuilder(...).build()")

    val invalidationTracker: InvalidationTracker = InvalidationTracker(this)

    @Volatile
    private var queryThread: Thread? = null

    private val queryExecutor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "room-${javaClass.simpleName}").apply {
            isDaemon = true
            queryThread = this
        }
    }

    /** All DAO work runs here, so that a transaction (bound to its thread by SQLite) spans every call inside it. */
    internal val queryDispatcher: CoroutineDispatcher = queryExecutor.asCoroutineDispatcher()

    internal val suspendingTransactions = AtomicInteger()

    /** Creates the helper that opens the file (or memory, when [name] is null) and creates the tables. */
    protected abstract fun createOpenHelper(context: Context, name: String?): SupportSQLiteOpenHelper

    internal fun init(context: Context, name: String?) {
        helper = createOpenHelper(context, name)
    }

    internal fun isOnQueryThread(): Boolean = Thread.currentThread() === queryThread

    internal suspend fun <R> runOnQueryThread(block: () -> R): R =
        if (isOnQueryThread()) block() else withContext(queryDispatcher) { block() }

    val isOpen: Boolean
        get() = helper?.writableDatabase?.isOpen == true

    fun compileStatement(sql: String): SupportSQLiteStatement =
        TrackedStatement(openHelper.writableDatabase.compileStatement(sql), sql)

    @JvmOverloads
    fun query(query: SupportSQLiteQuery, signal: CancellationSignal? = null): Cursor =
        openHelper.writableDatabase.query(query, signal)

    fun query(query: String, args: Array<out Any?>?): Cursor =
        openHelper.writableDatabase.query(SimpleSQLiteQuery(query, args))

    fun beginTransaction() {
        openHelper.writableDatabase.beginTransaction()
    }

    fun setTransactionSuccessful() {
        openHelper.writableDatabase.setTransactionSuccessful()
    }

    fun endTransaction() {
        val database = openHelper.writableDatabase
        database.endTransaction()
        if (!database.inTransaction()) {
            invalidationTracker.notifyPending()
        }
    }

    fun inTransaction(): Boolean = openHelper.writableDatabase.inTransaction()

    /** A blocking query must not run beside a suspending transaction that another thread holds. */
    fun assertNotSuspendingTransaction() {
        check(inTransaction() || suspendingTransactions.get() == 0) {
            "Cannot access database on a different coroutine context inherited from a suspending transaction."
        }
    }

    fun close() {
        helper?.close()
        queryExecutor.shutdown()
    }

    /** Statement that reports the table it wrote to, once the write is committed. */
    private inner class TrackedStatement(
        private val delegate: SupportSQLiteStatement,
        private val sql: String,
    ) : SupportSQLiteStatement by delegate {
        override fun execute() {
            delegate.execute()
            invalidationTracker.noteWrite(sql)
        }

        override fun executeUpdateDelete(): Int = delegate.executeUpdateDelete().also { invalidationTracker.noteWrite(sql) }

        override fun executeInsert(): Long = delegate.executeInsert().also { invalidationTracker.noteWrite(sql) }
    }

    /** Builds the database through its `<name>_Impl` class, which knows the schema and the DAO implementations. */
    class Builder<T : RoomDatabase> internal constructor(
        private val context: Context,
        private val klass: Class<T>,
        private val name: String?,
    ) {
        fun build(): T {
            val implementation = Class.forName(klass.name + "_Impl", true, klass.classLoader)
            val database = klass.cast(implementation.getDeclaredConstructor().newInstance())
            database.init(context.applicationContext ?: context, name)
            return database
        }
    }
}
