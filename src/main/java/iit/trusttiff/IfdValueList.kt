/*
 * Locates a run of values by position, count and value type.
 */
package iit.trusttiff

data class IfdValueList(
    val position: UInt,
    val count: UInt,
    val type: IfdValueType
)
