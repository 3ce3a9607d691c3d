// Stand-in for Room's DBUtil (not served on Maven Central): runs a DAO query and makes cancellation signals.
package androidx.room.util

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

object DBUtil {
    /** [maybeCopy] asks for a copy of the rows; the framework cursor here is read before the query thread moves on. */
    @JvmStatic
    fun query(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery, maybeCopy: Boolean, signal: CancellationSignal?): Cursor =
        db.query(sqLiteQuery, signal)

    @JvmStatic
    fun createCancellationSignal(): CancellationSignal = CancellationSignal()
}
