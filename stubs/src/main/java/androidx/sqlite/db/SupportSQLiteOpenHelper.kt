// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper (not served on Maven Central): opens and creates a database.
package androidx.sqlite.db

import java.io.Closeable

interface SupportSQLiteOpenHelper : Closeable {
    val databaseName: String?
    val writableDatabase: SupportSQLiteDatabase
    val readableDatabase: SupportSQLiteDatabase

    /** Schema hooks, called when the database file is created, upgraded or opened. */
    abstract class Callback(@JvmField val version: Int) {
        abstract fun onCreate(db: SupportSQLiteDatabase)
        abstract fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int)
        open fun onOpen(db: SupportSQLiteDatabase) {}
    }
}
