package query

import android.database.sqlite.SQLiteProgram

/** A query with its arguments, bound (1-based) when the database compiles it. */
class QueryStatement private constructor(@JvmField val sql: String, argCount: Int) {
    // A null entry binds SQL NULL.
    private val bindings = arrayOfNulls<String>(argCount)

    fun bindNull(index: Int) {
        // index counts from 1, as in SQLite; 0 or past argCount throws
        // ArrayIndexOutOfBoundsException.
        bindings[index - 1] = null
    }

    fun bindString(index: Int, value: String) {
        bindings[index - 1] = value
    }

    fun bindTo(program: SQLiteProgram) {
        // Binds every slot, so one never bound goes in as NULL.
        bindings.forEachIndexed { i, value -> if (value == null) program.bindNull(i + 1) else program.bindString(i + 1, value) }
    }

    fun release() {
        // Clears the values but keeps argCount, so binding can start again.
        bindings.fill(null)
    }

    companion object {
        fun acquire(argCount: Int, sql: String) = QueryStatement(sql, argCount)
    }
}
