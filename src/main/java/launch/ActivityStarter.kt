/*
 * Starts an activity from the given context, passing the options bundle through, possibly null.
 */
package launch

import android.content.Context
import android.content.Intent
import android.os.Bundle

object ActivityStarter {
    fun startActivity(context: Context, intent: Intent, options: Bundle?) {
        context.startActivity(intent, options)
    }
}
