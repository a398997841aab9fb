// Stand-in for Play services' tasks (outside code): a task's outcome, its source and its listeners.
package com.google.android.gms.tasks

/**
 * Unlike Play services, settable and not abstract.
 */
class Task<T> {
    var result: T? = null
    var exception: Exception? = null
}

class TaskCompletionSource<T> {
    val task = Task<T>()

    fun setException(e: Exception) {
        task.exception = e
    }
}

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
