/*
 * Holds a link, an optional external system and a map of string headers.
 */
package idpoint.domain.idpoint

data class IDPointExternalActivity(val link: String, val system: IDPointExternalSystem?, val headers: Map<String, String>)
