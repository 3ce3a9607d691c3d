// Stand-in for androidx.sqlite's SupportSQLiteQuery (not served on Maven Central): SQL text plus the arguments to bind.
package androidx.sqlite.db

interface SupportSQLiteQuery {
    fun getSql(): String
    fun getArgCount(): Int
    fun bindTo(statement: SupportSQLiteProgram)
}
