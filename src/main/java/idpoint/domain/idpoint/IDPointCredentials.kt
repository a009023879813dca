/*
 * Pairs the requisites value with an installation string.
 */
package idpoint.domain.idpoint

data class IDPointCredentials(
    val requisites: IDPointTokenAndPhone,
    val installation: String
)
