/*
 * Wraps a SQL string and its positional arguments as a SupportSQLiteQuery, so raw queries can be
 * run.
 */
package com.weldaza.fma.core.data.cache

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

class RawSqlQuery(private val query: String, private val args: Array<Any?> = emptyArray()) : SupportSQLiteQuery {
    override fun getSql(): String = query
    override fun getArgCount(): Int = args.size
    override fun bindTo(statement: SupportSQLiteProgram) {
        // Binds each argument in array order to placeholders starting at index one; an empty array
        // binds nothing.
        SimpleSQLiteQuery.bind(statement, args)
    }
}
