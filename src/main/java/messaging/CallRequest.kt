/*
 * One decoded method call: the method name and its arguments, possibly null.
 */
package messaging

class CallRequest(@JvmField val method: String, @JvmField val arguments: Any?)
