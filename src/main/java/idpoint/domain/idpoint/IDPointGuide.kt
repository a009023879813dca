/*
 * Holds a guide identifier with an optional title and link.
 */
package idpoint.domain.idpoint

data class IDPointGuide(val identifier: String, val title: String?, val link: String?)
