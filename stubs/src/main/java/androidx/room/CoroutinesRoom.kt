// Stand-in for Room's CoroutinesRoom (not served on Maven Central): suspending DAO calls on the database thread, and
// Flows that query again whenever one of their tables is written.
package androidx.room

import android.os.CancellationSignal
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.CancellationException
import java.util.concurrent.Callable

/**
 * Runs DAO callables on the database's single query thread and builds flows that query again after
 * each write to their tables; the inTransaction flag is ignored here, unlike Room, which then
 * picks a transaction dispatcher.
 */
class CoroutinesRoom private constructor() {
    companion object {
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R =
            db.runOnQueryThread { callable.call() }

        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            cancellationSignal: CancellationSignal?,
            callable: Callable<R>,
        ): R {
            try {
                return execute(db, inTransaction, callable)
            } catch (cancelled: CancellationException) {
                cancellationSignal?.cancel()
                throw cancelled
            }
        }

        @JvmStatic
        fun <R> createFlow(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            callable: Callable<R>,
        ): Flow<R> = flow {
            val invalidations = Channel<Unit>(Channel.CONFLATED)
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: Set<String>) {
                    invalidations.trySend(Unit)
                }
            }
            invalidations.trySend(Unit)
            db.invalidationTracker.addObserver(observer)
            try {
                for (signal in invalidations) {
                    emit(execute(db, inTransaction, callable))
                }
            } finally {
                db.invalidationTracker.removeObserver(observer)
            }
        }
    }
}
