/*
 * Converts one value into another; MappingSink applies it to each value emitted.
 */
package mapping

fun interface ValueMapper {
    fun map(value: Any?): Any?
}
