/*
 * Parses a document flow from a raw response and maps a bad-request code to an invalid-document
 * error.
 */
package idpoint.datasource_request.api

import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain_gateway.request.EdoRequestError

internal fun Api.mapEdoDocumentError(
    code: Int,
    @Suppress("UNUSED_PARAMETER") raw: Any?,
): EdoRequestError? = when(code) {
    BAD_REQUEST -> EdoRequestError.InvalidDocument
    else -> null
}

internal fun EdoDocumentFlow(
    raw: Any?,
): EdoDocumentFlow? {
    // Type, name and the first recipient's id are all required; if any is missing the whole flow
    // is null. Recipients after the first are ignored.
    val type = raw.getString(key = "documentType") ?: return null
    val name = raw.getString(key = "documentName") ?: return null
    val recipientId = raw.getListOrEmpty(key = "recipients").firstOrNull().getString(
        key = "id",
    ) ?: return null
    return EdoDocumentFlow(
        type = type,
        name = name,
        recipient = recipientId,
    )
}
