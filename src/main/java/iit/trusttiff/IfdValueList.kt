package iit.trusttiff

/**
 * Describes count values of the given type starting at position.
 */
internal data class IfdValueList(
    val position: UInt,
    val count: UInt,
    val type: IfdValueType
)
