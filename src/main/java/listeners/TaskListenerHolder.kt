/*
 * Pairs a lock object with task completion sources that must be accessed under it.
 */
package listeners

import com.google.android.gms.tasks.TaskCompletionSource

class TaskListenerHolder {
    @JvmField
    val lock = Any()
    // Guarded by lock.
    @JvmField
    val completionSources = ArrayList<TaskCompletionSource<*>>()
}
