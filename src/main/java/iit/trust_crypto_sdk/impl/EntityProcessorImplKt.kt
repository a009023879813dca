/*
 * Maps library failures to SDK error categories and renders parsed certificates and certificate
 * requests as label-to-text maps. EntityProcessorImpl calls EntityProcessorError from its
 * runCatching handlers and calls the toReadableRepresentation extensions when reading
 * certificates. Two private helpers turn name-node lists and millisecond timestamps into strings.
 */
@file:JvmName("EntityProcessorImplKt")

package iit.trust_crypto_sdk.impl

import iit.trust_crypto_sdk.TrustCryptoEntityProcessorError
import iit.trustlib.kotlin.HashCalculatorError
import iit.trustlib.kotlin.RandGeneratorError
import iit.trustssl.X509
import iit.trustssl.X509REQ
import iit.trustssl.x509.X509NameNode
import iit.trustssl.x509.X509UtilError
import iit.trustssl.x509.issuer
import iit.trustssl.x509.notAfter
import iit.trustssl.x509.notBefore
import iit.trustssl.x509.privateKeyFrom
import iit.trustssl.x509.privateKeyTo
import iit.trustssl.x509.publicKey
import iit.trustssl.x509.serialNumber
import iit.trustssl.x509.subject
import iit.trustssl.x509.version
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

internal fun EntityProcessorError(
    t: Throwable,
    e: TrustCryptoEntityProcessorError = TrustCryptoEntityProcessorError.OperationFailed
): TrustCryptoEntityProcessorError {
    // Throwables not listed here fall back to e, which defaults to OperationFailed. A hash
    // DataCollectingFailed is reported as InvalidParameters, while HashCalculatingFailed stays
    // OperationFailed.
    return when (t) {
        is HashCalculatorError.DataCollectingFailed -> TrustCryptoEntityProcessorError.InvalidParameters
        is HashCalculatorError.HashCalculatingFailed -> TrustCryptoEntityProcessorError.OperationFailed
        is RandGeneratorError -> TrustCryptoEntityProcessorError.OperationFailed
        is X509UtilError.InvalidParameters -> TrustCryptoEntityProcessorError.InvalidParameters
        is X509UtilError.OperationFailed -> TrustCryptoEntityProcessorError.OperationFailed
        is X509UtilError.UnverifiedCMS -> TrustCryptoEntityProcessorError.UnverifiedSignature
        else -> e
    }
}

internal fun X509.toReadableRepresentation(): Map<String, String> {
    // Version is always present. Each other entry is added only when its field is non-null, and
    // mutableMapOf keeps insertion order, so keys come out in this sequence.
    val resultMap = mutableMapOf("Version" to version.toString())
    serialNumber?.let {
        resultMap["Serial Number"] = it
    }
    issuer?.let {
        resultMap["Issuer"] = it.toReadableRepresentation()
    }
    notBefore?.let {
        resultMap["Not Before"] = it.toReadableRepresentation()
    }
    notAfter?.let {
        resultMap["Not After"] = it.toReadableRepresentation()
    }
    privateKeyFrom?.let {
        resultMap["Private Key From"] = it.toReadableRepresentation()
    }
    privateKeyTo?.let {
        resultMap["Private Key To"] = it.toReadableRepresentation()
    }
    subject?.let {
        resultMap["Subject"] = it.toReadableRepresentation()
    }
    return resultMap
}

internal fun X509REQ.toReadableRepresentation(): Map<String, String> {
    // Same scheme as for certificates: Version always, Public Key and Subject only when non-null.
    val resultMap = mutableMapOf("Version" to version.toString())
    publicKey?.let {
        resultMap["Public Key"] = it
    }
    subject?.let {
        resultMap["Subject"] = it.toReadableRepresentation()
    }
    return resultMap
}

private fun List<X509NameNode>.toReadableRepresentation(): String {
    // Joins nodes as key=value separated by ", ", e.g. nodes CN/A and O/B give "CN=A, O=B"; reduce
    // throws on an empty list.
    return map {
        "${it.key}=${it.value}"
    }.reduce {acc, s ->
        acc + (if (acc.isNotEmpty()) ", " else "") + s
    }
}

// Timestamp in milliseconds, formatted as UTC.
private fun Long.toReadableRepresentation(): String {
    val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    // div(1000L) truncates milliseconds to whole seconds, so 1500 becomes 1 second after the
    // epoch; the result is read at UTC, matching the literal 'Z' in the pattern.
    val date = LocalDateTime.ofEpochSecond(div(1000L), 0, ZoneOffset.UTC)
    return date.format(format)
}
