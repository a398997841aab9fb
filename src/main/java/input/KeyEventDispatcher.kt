/*
 * Holds an array of key responders; entries are untyped and may be null.
 */
package input

class KeyEventDispatcher(@JvmField val responders: Array<Any?>)
