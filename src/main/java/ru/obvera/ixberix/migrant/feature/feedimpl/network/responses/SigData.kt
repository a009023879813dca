/*
 * Holds five nullable strings; notBefore and notAfter stay unparsed rather than becoming dates.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

data class SigData(
    val issuer: String?,
    val notAfter: String?,
    val notBefore: String?,
    val serial: String?,
    val subject: String?
)
