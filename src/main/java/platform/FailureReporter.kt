/*
 * Logs a task failure at error level, naming the context's package.
 */
package platform

import android.content.Context
import android.util.Log

object FailureReporter {
    fun report(context: Context) {
        Log.e("FailureReporter", "Task failed in ${context.packageName}")
    }
}
