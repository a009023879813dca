/*
 * Holds an optional title and details text, either of which may be absent.
 */
package idpoint.domain.idpoint

data class IDPointAuthenticationMethodDescription(
    val title: String?,
    val details: String?,
)
