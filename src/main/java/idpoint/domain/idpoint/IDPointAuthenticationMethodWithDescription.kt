/*
 * Pairs one method with a non-null description whose title and details may still both be null.
 */
package idpoint.domain.idpoint

data class IDPointAuthenticationMethodWithDescription(
    val method: IDPointAuthenticationMethod,
    val description: IDPointAuthenticationMethodDescription,
)
