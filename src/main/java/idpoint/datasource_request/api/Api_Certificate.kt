/*
 * Builds certificate-related domain objects from raw response trees. The state and variant
 * functions map API strings to enums and return null for unknown values. The key info feeds the
 * request info, and the certificate fields, key pair and issuing status are parsed on their own.
 * In the nullable builders, any required key that is missing makes the whole result null through
 * an early return inside the constructor call.
 */
package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain.idpoint.IDPointCertificateIssuing
import idpoint.domain.idpoint.IDPointCertificateOpenKeyInfo
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain.idpoint.IDPointCertificateVariant

/**
 * Hyphenated API states map one-to-one to enum values, and any state not listed gives null.
 */
internal fun IDPointCertificateState(apiValue: String): IDPointCertificateState? =
    when (apiValue) {
        "draft" -> IDPointCertificateState.DRAFT
        "request-created" -> IDPointCertificateState.REQUEST_CREATED
        "issuing" -> IDPointCertificateState.ISSUING
        "issued" -> IDPointCertificateState.ISSUED
        "wait-reissuing" -> IDPointCertificateState.WAIT_REISSUING
        "reissuing" -> IDPointCertificateState.REISSUING
        "reissued" -> IDPointCertificateState.REISSUED
        "revoked" -> IDPointCertificateState.REVOKED
        "expired" -> IDPointCertificateState.EXPIRED
        "error" -> IDPointCertificateState.ERROR
        else -> null
    }

internal fun IDPointCertificateVariant(apiValue: String): IDPointCertificateVariant? =
    when (apiValue) {
        "qualified" -> IDPointCertificateVariant.QUALIFIED
        "unqualified" -> IDPointCertificateVariant.UNQUALIFIED
        else -> null
    }


/**
 * Algorithm, hash algorithm and param set are all required, so if any one is absent the result is
 * null.
 */
internal fun IDPointCertificateOpenKeyInfo(raw: Any?): IDPointCertificateOpenKeyInfo? {
    return IDPointCertificateOpenKeyInfo(
        algorithm = raw.getString("algorithm") ?: return null,
        hashAlgorithm = raw.getString("hash_algorithm") ?: return null,
        paramset = raw.getString("param_set") ?: return null,
    )
}

/**
 * The open key and the subject are required, while attributes and extensions may be null.
 */
internal fun IDPointCertificateRequestInfo(raw: Any?): IDPointCertificateRequestInfo? {
    return IDPointCertificateRequestInfo(
        openKey = IDPointCertificateOpenKeyInfo(raw.getAny("open_key")) ?: return null,
        subject = raw.getAsn1Section("subject") ?: return null,
        attributes = raw.getAsn1Section("attributes"),
        extensions = raw.getAsn1Section("extensions")
    )
}

/**
 * This never returns null, because every field is optional and is left null when absent.
 */
internal fun IDPointCertificateFields(raw: Any?): IDPointCertificateFields {
    return IDPointCertificateFields(
        version = (raw.getString("version"))?.run {
            removePrefix("v").toIntOrNull()
        },
        serial = raw.getString("serial"),
        subject = raw.getMapStringToString("subject"),
        validityPeriodNotBefore = raw.getTime("not_before"),
        validityPeriodNotAfter = raw.getTime("not_after"),
        publicKey = raw.getString("public_key"),
        keyUsage = raw.getString("key_usage")?.split(','),
        enhancedKeyUsage = raw.getString("enhanced_key_usage")?.split(','),
        issuer = raw.getMapStringToString("issuer"),
        signatureAlgorithm = raw.getString("signature_algorithm"),
        privateKeyFrom = raw.getTime("private_key_from"),
        privateKeyTo = raw.getTime("private_key_to")
    )
}

/**
 * The key pair id and the certificate are required, and a missing secret key becomes an empty
 * array instead of null.
 */
internal fun IDPointCertificateAndSecretKey(raw: Any?): IDPointCertificateAndSecretKey? {
    return IDPointCertificateAndSecretKey(
        keysLabel = raw.getString("key_pair_id") ?: return null,
        certificate = raw.getByteArray("cert") ?: return null,
        secretKey = raw.getByteArray("secret_key") ?: byteArrayOf(),
    )
}


/**
 * A missing or unrecognised state makes the whole value null, while the certificate bytes stay
 * optional.
 */
internal val Api.certificateIssuingValueMapper: (Any?) -> IDPointCertificateIssuing?
    get() = mapper@{
        IDPointCertificateIssuing(
            state = it.getString("state")?.let { state -> IDPointCertificateState(state) } ?: return@mapper null,
            certificate = it.getByteArray("cert"),
        )
    }
