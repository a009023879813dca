/*
 * One directory entry: tag, value type, value count and an inline value or offset.
 */
package iit.trusttiff

data class IfdEntry(
    val tag: IfdTag,
    val valueType: IfdValueType,
    val count: UInt,
    val valueOrOffset: Int)
