// Stand-in for androidx.sqlite's framework open helper (not served on Maven Central): android.database.sqlite.SQLiteOpenHelper
// behind SupportSQLiteOpenHelper; a null name opens an in-memory database.
package androidx.sqlite.db.framework

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Wraps a framework open helper, reusing one wrapper per database object.
 */
class FrameworkSQLiteOpenHelper(
    context: Context,
    name: String?,
    private val callback: SupportSQLiteOpenHelper.Callback,
) : SupportSQLiteOpenHelper {

    /**
     * onConfigure is not forwarded to the callback here, unlike the androidx.sqlite helper.
     */
    private val delegate = object : SQLiteOpenHelper(context, name, null, callback.version) {
        override fun onCreate(db: SQLiteDatabase) = callback.onCreate(wrap(db))
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) =
            callback.onUpgrade(wrap(db), oldVersion, newVersion)
        override fun onOpen(db: SQLiteDatabase) = callback.onOpen(wrap(db))
    }

    private var wrapped: FrameworkSQLiteDatabase? = null

    @Synchronized
    private fun wrap(db: SQLiteDatabase): FrameworkSQLiteDatabase =
        wrapped?.takeIf { it.delegate === db } ?: FrameworkSQLiteDatabase(db).also { wrapped = it }

    override val databaseName: String? = name

    override val writableDatabase: SupportSQLiteDatabase
        get() = wrap(delegate.writableDatabase)

    override val readableDatabase: SupportSQLiteDatabase
        get() = wrap(delegate.readableDatabase)

    override fun close() = delegate.close()
}
