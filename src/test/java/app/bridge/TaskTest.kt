/*
 * Calls BridgeHandler directly as a task listener under Robolectric and checks its effects.
 * Completion must drop its source from a TaskListenerHolder, failure must store the same exception
 * on a TaskCompletionSource's task, and a completed Uri result must be handed off. The hand-off
 * test reuses one handler and task while adding resolvers between calls, so its steps depend on
 * order.
 */
package app.bridge

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.internal.RecaptchaActivity
import listeners.TaskListenerHolder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskTest {

    @Test
    fun completionRemovesItsSource() {
        val holder = TaskListenerHolder()
        val source = TaskCompletionSource<Any?>()
        holder.completionSources.add(source)
        BridgeHandler(11, holder, source).onComplete(source.task)
        // Empty only because onComplete removed the source added above.
        assertTrue(holder.completionSources.isEmpty())
    }

    @Test
    fun failureFailsTheTask() {
        val source = TaskCompletionSource<Any?>()
        val error = Exception("denied")
        BridgeHandler(1, source, RuntimeEnvironment.getApplication()).onFailure(error)
        // Same instance, not merely equal: the error must reach the task unwrapped.
        assertSame(error, source.task.exception)
    }

    @Test
    fun browserHandOff() {
        val activity = Robolectric.buildActivity(RecaptchaActivity::class.java).setup().get()
        val uri = Uri.parse("https://example.com/check")
        val task = Task<Any?>()
        task.result = uri
        val handler = BridgeHandler(0, activity, "app.client")
        val packages = shadowOf(activity.packageManager)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY

        // With no resolver registered, the test expects no launch and exactly one broadcast, to
        // app.client.
        handler.onComplete(task)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("app.client", shadowOf(activity.application).broadcastIntents.single().`package`)

        val browser = ResolveInfo()
        browser.activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        packages.addResolveInfoForIntent(Intent(Intent.ACTION_VIEW), browser)
        handler.onComplete(task)
        // nextStartedActivity pops the shadow's queue, so the later read sees only the newer
        // launch.
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(uri, view.data)
        assertEquals("app.client", view.getStringExtra("com.android.browser.application_id"))
        assertEquals(flags, view.flags)

        val tabs = ResolveInfo()
        tabs.serviceInfo = ServiceInfo().apply { packageName = "browser"; name = "Tabs" }
        // Browser stays registered; adding its custom tabs service should turn the launch into a
        // tab with a session extra.
        packages.addResolveInfoForIntent(Intent("android.support.customtabs.action.CustomTabsService"), tabs)
        handler.onComplete(task)
        val tab = shadowOf(activity).nextStartedActivity
        assertEquals(uri, tab.data)
        assertTrue(tab.extras!!.containsKey("android.support.customtabs.extra.SESSION"))
        assertEquals(flags, tab.flags)
    }
}
