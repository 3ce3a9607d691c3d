// Stand-in for Room's CursorUtil (not served on Maven Central): column lookup by name, also for `quoted` names.
package androidx.room.util

import android.database.Cursor

object CursorUtil {
    @JvmStatic
    fun getColumnIndex(cursor: Cursor, name: String): Int {
        val index = cursor.getColumnIndex(name)
        return if (index >= 0) index else cursor.getColumnIndex("`$name`")
    }

    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
        val index = getColumnIndex(cursor, name)
        if (index >= 0) return index
        throw IllegalArgumentException("column '$name' does not exist. Available columns: ${cursor.columnNames.joinToString()}")
    }
}
