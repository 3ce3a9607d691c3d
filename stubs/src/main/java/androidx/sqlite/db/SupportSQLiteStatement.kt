// Stand-in for androidx.sqlite's SupportSQLiteStatement (not served on Maven Central): a compiled write statement.
package androidx.sqlite.db

interface SupportSQLiteStatement : SupportSQLiteProgram {
    fun execute()
    fun executeUpdateDelete(): Int
    fun executeInsert(): Long
}
