/*
 * Parsed deeplink parts; a null field means that part is absent.
 */
package idpoint.domain_presentation.common

data class DeeplinkComponents(
    val host: DeeplinkHost?,
    val handle: Int? = null,
    val parameters: Map<DeeplinkParameter, Any>? = null,
    val followingLink: String? = null,
)
