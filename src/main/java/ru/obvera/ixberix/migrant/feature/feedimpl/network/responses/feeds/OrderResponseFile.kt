/*
 * Describes one attached order file with its link and metadata.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

/**
 * mimeType and canPrintMFC default to null when built in Kotlin without them.
 */
data class OrderResponseFile(
    val fileName: String?,
    val fileSize: Long?,
    val hasDigitalSignature: Boolean?,
    val id: String?,
    val link: String?,
    val type: String?,
    val mimeType: String? = null,
    val canPrintMFC: Boolean? = null
)
