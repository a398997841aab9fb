/*
 * Produces a non-null object on each get; implementers decide which.
 */
package factory

interface InstanceFactory {
    fun get(): Any
}
