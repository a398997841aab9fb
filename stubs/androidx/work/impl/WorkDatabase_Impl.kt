// Stand-in for WorkManager's generated database (outside code): an in-memory SQLite database with the work tag table.
package androidx.work.impl

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal
import query.QueryStatement

class WorkDatabase_Impl {
    @JvmField
    val database: SQLiteDatabase = SQLiteDatabase.create(null)

    init {
        // Only worktag exists here, unlike WorkManager's database, which also stores work specs.
        database.execSQL("CREATE TABLE worktag (tag TEXT, work_spec_id TEXT)")
    }

    fun b() {
        check(database.isOpen) { "Cannot access a closed database." }
    }

    fun m(query: QueryStatement, signal: CancellationSignal?): Cursor =
        database.rawQueryWithFactory({ _, driver, editTable, program ->
            query.bindTo(program)
            SQLiteCursor(driver, editTable, program)
        }, query.sql, null, "worktag", signal)
}
