/*
 * Describes one contract file with name, size, link, MIME type and docId.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

data class SignFile(
    val fileName: String?,
    val fileSize: Long?,
    val link: String?,
    val mimeType: String?,
    val type: TypeFile?,
    val docId: String?)
