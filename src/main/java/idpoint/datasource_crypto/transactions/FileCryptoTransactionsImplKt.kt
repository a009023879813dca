/*
 * Converts an IDPointXMLDSigReference into the XMLSec library's reference type by copying its id,
 * xpath and transform algorithms.
 */
package idpoint.datasource_crypto.transactions

import idpoint.domain.idpoint.IDPointXMLDSigReference

import iit.trustssl.xmlsec.XMLDSigReference

internal fun IDPointXMLDSigReference.getReference(): XMLDSigReference {
    return XMLDSigReference(
        id = id,
        xpath = xpath,
        transformAlgorithms = transformAlgorithms
    )
}
