/*
 * Checks BridgeHandler's child search against parent bounds and its tag lookup for work specs.
 * Children start at -50, 10, 60 and 120, each 30 wide, inside a parent spanning 0 to 100.
 */
package app.bridge

import android.view.View
import androidx.work.impl.WorkDatabase_Impl
import core.LayoutManagerHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BoundsAndTagsTest {

    @Test
    fun viewWithinBounds() {
        val children = List(4) { View(RuntimeEnvironment.getApplication()) }
        val starts = listOf(-50, 10, 60, 120)
        val handler = BridgeHandler(object : LayoutManagerHelper {
            override fun childAt(index: Int) = children[index]
            override fun parentStart() = 0
            override fun parentEnd() = 100
            override fun childStart(view: View) = starts[children.indexOf(view)]
            override fun childEnd(view: View) = childStart(view) + 30
        })
        // Read as ViewBoundsChecker groups, 0x3 accepts child start ≥ parent start and 0x6000
        // child end ≤ parent end, so only children 1 (10–40) and 2 (60–90) fit.
        val fullyInside = 0x3 or 0x6000
        val partlyInside = 0x40 or 0x100
        assertSame(children[1], handler.findViewWithinBounds(0, 4, fullyInside, 0))
        assertSame(children[2], handler.findViewWithinBounds(3, -1, fullyInside, 0))
        // 0x40 needs start < parent end and 0x100 end > parent start, matching children 1 and 2;
        // with only these flags the last match in scan order is expected, giving 2 forward and 1
        // backward.
        assertSame(children[2], handler.findViewWithinBounds(0, 4, 0, partlyInside))
        assertSame(children[1], handler.findViewWithinBounds(3, -1, 0, partlyInside))
        assertNull(handler.findViewWithinBounds(0, 4, 0, 0))
    }

    @Test
    fun tagsForWorkSpec() {
        val database = WorkDatabase_Impl()
        for ((tag, id) in listOf("a" to "w1", "b" to "w1", "a" to "w1", null to "w1", "c" to "w2")) {
            database.database.execSQL("INSERT INTO worktag VALUES (?, ?)", arrayOf(tag, id))
        }
        val handler = BridgeHandler(database)
        // The repeated a row appears once and the null tag is kept; a null or unknown id gives an
        // empty list.
        assertEquals(listOf("a", "b", null), handler.getTagsForWorkSpec("w1"))
        assertEquals(emptyList<String?>(), handler.getTagsForWorkSpec(null))
        assertEquals(emptyList<String?>(), handler.getTagsForWorkSpec("w9"))
    }
}
