// Stand-in for androidx.sqlite's SimpleSQLiteQuery (not served on Maven Central): a query with plain argument values.
package androidx.sqlite.db

class SimpleSQLiteQuery @JvmOverloads constructor(
    private val query: String,
    private val bindArgs: Array<out Any?>? = null,
) : SupportSQLiteQuery {

    override fun getSql(): String = query

    override fun getArgCount(): Int = bindArgs?.size ?: 0

    override fun bindTo(statement: SupportSQLiteProgram) {
        bind(statement, bindArgs)
    }

    companion object {
        /** Binds [bindArgs] to [statement] by their runtime type, 1-based as in SQLite. */
        @JvmStatic
        fun bind(statement: SupportSQLiteProgram, bindArgs: Array<out Any?>?) {
            bindArgs ?: return
            bindArgs.forEachIndexed { position, arg ->
                val index = position + 1
                when (arg) {
                    null -> statement.bindNull(index)
                    is ByteArray -> statement.bindBlob(index, arg)
                    is Float -> statement.bindDouble(index, arg.toDouble())
                    is Double -> statement.bindDouble(index, arg)
                    is Long -> statement.bindLong(index, arg)
                    is Int -> statement.bindLong(index, arg.toLong())
                    is Short -> statement.bindLong(index, arg.toLong())
                    is Byte -> statement.bindLong(index, arg.toLong())
                    is Boolean -> statement.bindLong(index, if (arg) 1 else 0)
                    is String -> statement.bindString(index, arg)
                    else -> throw IllegalArgumentException("Cannot bind $arg at index $index")
                }
            }
        }
    }
}
