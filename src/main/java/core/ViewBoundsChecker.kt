package core

/**
 * Compares a child's edges with its parent's. flags holds four 3-bit groups, each for one pair of
 * edges: child start with parent start (shift 0), child start with parent end (4), child end with
 * parent start (8), child end with parent end (12). In a group, bit 1 accepts greater, 2 equal and
 * 4 less; a group with no bit set is not checked.
 */
class ViewBoundsChecker {
    @JvmField
    var flags = 0
    @JvmField
    var parentStart = 0
    @JvmField
    var parentEnd = 0
    @JvmField
    var childStart = 0
    @JvmField
    var childEnd = 0

    /**
     * All four groups must accept; with flags 0 every child matches.
     */
    fun boundsMatch(): Boolean =
        matches(0, childStart, parentStart) && matches(4, childStart, parentEnd) &&
            matches(8, childEnd, parentStart) && matches(12, childEnd, parentEnd)

    private fun matches(shift: Int, child: Int, parent: Int): Boolean {
        // Masking with 7 ignores bit 3 of each 4-bit slot. E.g. 0x6003: start >= parent start and
        // end <= parent end.
        val group = (flags shr shift) and 7
        val comparison = if (child > parent) 1 else if (child == parent) 2 else 4
        return group == 0 || group and comparison != 0
    }
}
