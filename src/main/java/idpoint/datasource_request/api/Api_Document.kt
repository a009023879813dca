/*
 * Parses document descriptions from raw responses. This covers the file entries, and the signing
 * info with its optional XMLDSig parameters, each reference and its transform algorithms.
 */
package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointFile
import idpoint.domain.idpoint.IDPointSigningInfo
import idpoint.domain.idpoint.IDPointXMLDSigParams
import idpoint.domain.idpoint.IDPointXMLDSigReference

/**
 * The id and the path are required. A non-empty "description" wins as the title and otherwise
 * "title" is used. Only the type "auto" marks a file as technical.
 */
internal fun IDPointFile(raw: Any?): IDPointFile? {
    return IDPointFile(
        handle = raw.getHandle("id") ?: return null,
        path = raw.getString("path") ?: return null,
        title = raw.getString("description")?.takeIf(String::isNotEmpty) ?: raw.getString("title"),
        visualization = raw.getString("visualization"),
        signature = raw.getString("signature"),
        isTechnical = raw.getString("type") == "auto",
    )
}

/**
 * A missing "uri" becomes an empty xpath, and transforms that have no algorithm are dropped.
 */
private fun IDPointXMLDSigReference(json: Any?): IDPointXMLDSigReference {
    return IDPointXMLDSigReference(
        id = json.getString("id"),
        xpath = json.getString("uri") ?: "",
        transformAlgorithms = json.getListOrEmpty("transforms").mapNotNull {
            it.getString("algorithm")
        }
    )
}
/**
 * Without a canonicalization method there are no parameters (null). Missing references give an
 * empty list.
 */
private fun IDPointXMLDSigParams(json: Any?): IDPointXMLDSigParams? {
    return IDPointXMLDSigParams(
        id = json.getString("id"),
        canonicalizationMethodURI = json.getString("canonicalization_method")
            ?: return null,
        references = json.getListOrEmpty("reference")
            .map(::IDPointXMLDSigReference)
    )
}

/**
 * The document can be rejected only when its type is "normal", and xmldsig is null whenever its
 * parameters are incomplete.
 */
internal fun IDPointSigningInfo(raw: Any?): IDPointSigningInfo {
    return IDPointSigningInfo(
        isRejectable = raw.getString("type") == "normal",
        signedFilePath = raw.getString("upload_path"),
        xmldsig = IDPointXMLDSigParams(raw.getMap("xmldsig")),
    )
}
