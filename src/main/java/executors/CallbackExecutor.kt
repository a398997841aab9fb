package executors

import android.os.Handler
import java.util.concurrent.Executor

/** Runs each task on the handler's thread. */
class CallbackExecutor(@JvmField val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        // Always queues, even when called on the handler's own thread.
        handler.post(command)
    }
}
