/*
 * Exposes read-only properties on X509REQ by passing its native pointer to the JNI functions
 * declared below. Each call runs inside with(X509Util), so the object's init has loaded the native
 * library first. Raw results are converted on the Kotlin side: bytes through bytesDescription,
 * string arrays through x509Name, and the version shifted by one.
 */
package iit.trustssl.x509

import iit.trustssl.X509REQ

/**
 * Subject's Public Key.
 */
public val X509REQ.publicKey: String? get() = with(X509Util) { X509_REQ_get_publicKeyValue(x509REQPtr)?.bytesDescription }

/**
 * Request signature algorithm.
 */
public val X509REQ.signatureAlgorithm: String get() = with(X509Util) { X509_REQ_get_signatureAlgorithm(x509REQPtr) }

/**
 * Subject attributes.
 */
public val X509REQ.subject: List<X509NameNode>?
    get() = with(X509Util) { X509_REQ_get_subjectName(x509REQPtr)?.x509Name }

/**
 * Request version (the native value is zero-based).
 */
public val X509REQ.version: Int get() = with(X509Util) { X509_REQ_get_version(x509REQPtr) + 1 }

/**
 * A null return makes publicKey null without calling bytesDescription.
 */
@Suppress("FunctionName")
private external fun X509_REQ_get_publicKeyValue(x509REQPtr: Long): ByteArray?

@Suppress("FunctionName")
private external fun X509_REQ_get_signatureAlgorithm(x509REQPtr: Long): String

/**
 * A null array yields a null subject rather than an empty list.
 */
@Suppress("FunctionName")
private external fun X509_REQ_get_subjectName(x509REQPtr: Long): Array<String>?

@Suppress("FunctionName")
private external fun X509_REQ_get_version(x509REQPtr: Long): Int
