package iit.trustssl.xmlsec

/**
 * Passes the enum ordinal, so reordering TrustSSLKeyAlgorithm changes what native code receives.
 */
fun XMLSec.signXML(filePath: String, x509: Long, pkey: Long, params: XMLDSigParams, signedFilePath: String) =
    IXS_DSig(filePath,
        x509,
        pkey,
        params.id,
        params.canonicalizationMethodURI,
        params.algorithm.ordinal,
        params.references.toInternal(),
        signedFilePath)

// Native side takes a non-null id, so a missing id is flagged separately and passed as "".
private fun List<XMLDSigReference>.toInternal(): Array<XMLDSigReference_Internal> =
    map {
        // The order of references and of transforms is kept.
        XMLDSigReference_Internal(it.id != null, it.id ?: "", it.xpath, it.transformAlgorithms.toTypedArray())
    }.toTypedArray()

private external fun IXS_DSig(filePath: String, x509Ptr: Long, pkeyPtr: Long, id: String?, canonicalizationMethodURI: String, algorithm: Int, references: Array<XMLDSigReference_Internal>, signedFilePath: String)
