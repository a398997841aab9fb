package platform

/**
 * The pressed keys are reported unchanged as the keyboard state.
 */
class KeyEventResponder {
    // Physical key to logical key, for each key held down.
    @JvmField
    val pressedKeys = HashMap<Long, Long>()
}
