/*
 * Holds a nullable id and organisation name for a request.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

data class TpRequestInfo(
    val id: Long?,
    val orgName: String?
)
