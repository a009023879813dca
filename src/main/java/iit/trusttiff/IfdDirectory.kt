/*
 * One directory: its entries keyed by tag, plus the next directory's offset.
 */
package iit.trusttiff

data class IfdDirectory(
    val entries: Map<IfdTag, IfdEntry>,
    val nextDirectoryOffset: UInt)
