package core

import android.view.View

/** The layout manager's view of its children; handed in by the layout manager. */
interface LayoutManagerHelper {
    fun childAt(index: Int): View
    /**
     * Parent and child edges are compared directly, so they share one axis.
     */
    fun parentStart(): Int
    fun parentEnd(): Int
    fun childStart(view: View): Int
    fun childEnd(view: View): Int
}
