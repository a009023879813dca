/*
 * Holds a paged reply: an optional error, field errors, a total and PrintDisclaimer items, each
 * nullable.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

data class PrintDisclaimerResponse(
    val error: ErrorDisclaimer?,
    val fieldErrors: List<Any>?,
    val total: Long?,
    val items: List<PrintDisclaimer>?
)
