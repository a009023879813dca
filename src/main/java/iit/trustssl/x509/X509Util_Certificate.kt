/*
 * Wraps native routines for certificate requests, certificate issuance, chain verification and
 * public-key inspection as X509Util extensions. Before each call, Kotlin lists become arrays, and
 * X509 and X509CRL objects become their native pointers. Keys and requests pass as raw Long
 * handles. Request and certificate generation return encoded bytes. Verification returns Unit, so
 * a failed check can surface only as a throw.
 */
package iit.trustssl.x509

import iit.trustssl.X509
import iit.trustssl.X509CRL

@Suppress("FunctionName")
private external fun X509_req_new(
    subject: Array<ASN1ObjectWithString>,
    attributes: Array<ASN1ObjectWithValue>?,
    extensions: Array<ASN1ObjectWithValue>?,
    pkey: Long,
    algorithm: String
): ByteArray

/**
 * Null attributes or extensions stay null rather than becoming empty arrays; subject is always
 * converted.
 */
fun X509Util.generateCertificateRequest(
    subject: List<ASN1ObjectWithString>,
    attributes: List<ASN1ObjectWithValue>?,
    extensions: List<ASN1ObjectWithValue>?,
    signingKey: Long,
    algorithm: String,
) =
    X509_req_new(subject.toTypedArray(), attributes?.toTypedArray(), extensions?.toTypedArray(), signingKey, algorithm)

@Suppress("FunctionName")
private external fun X509_new(request: Long, pKey: Long, signAlgorithm: String, validityPeriod: Int): ByteArray

fun X509Util.generateCertificate(
    request: Long,
    pKey: Long,
    signAlgorithm: String,
    validityPeriod: Int
) = X509_new(request, pKey, signAlgorithm, validityPeriod)

@Suppress("FunctionName")
private external fun X509_verify_cert(x509Ptr: Long, chain: LongArray, crls: LongArray)

/**
 * Chain and CRL pointers keep list order; empty lists give empty LongArrays.
 */
fun X509Util.verifyCertificate(certificate: X509, chain: List<X509>, crls: List<X509CRL>) =
    X509_verify_cert(certificate.x509Ptr, chain.map(X509::x509Ptr).toLongArray(), crls.map(X509CRL::x509CRLPtr).toLongArray())

@Suppress("FunctionName")
private external fun X509_readPublicKeyInfo(x509Ptr: Long): X509PublicKeyInfo?

fun X509Util.readPublicKeyInfo(x509: X509) = X509_readPublicKeyInfo(x509.x509Ptr)
