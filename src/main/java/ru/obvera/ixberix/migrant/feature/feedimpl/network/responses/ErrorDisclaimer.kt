/*
 * Holds an error's numeric code and message, either possibly absent.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

data class ErrorDisclaimer(
    val code: Long?,
    val message: String?,
)
