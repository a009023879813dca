/*
 * Adds companion properties listing the request fields used for legal entities and for
 * entrepreneurs, with default values for each. Every getter builds a new list or map on each
 * access, so no state is shared between reads.
 */
package idpoint.domain.idpoint

/**
 * Has nine fields, omitting INN and OGRNIP, and includes DEPARTMENT even though isOptionalField
 * marks it optional.
 */
val IDPointCertificateRequestField.Companion.legalFields: List<IDPointCertificateRequestField>
    get() = listOf(
        IDPointCertificateRequestField.NAME,
        IDPointCertificateRequestField.OGRN,
        IDPointCertificateRequestField.INNLE,
        IDPointCertificateRequestField.COUNTRY,
        IDPointCertificateRequestField.REGION,
        IDPointCertificateRequestField.CITY,
        IDPointCertificateRequestField.STREET,
        IDPointCertificateRequestField.DEPARTMENT,
        IDPointCertificateRequestField.POSITION
    )

/**
 * Has five fields: OGRNIP plus the four address fields, with no NAME, DEPARTMENT or POSITION.
 */
val IDPointCertificateRequestField.Companion.entrepreneurFields: List<IDPointCertificateRequestField>
    get() = listOf(
        IDPointCertificateRequestField.OGRNIP,
        IDPointCertificateRequestField.COUNTRY,
        IDPointCertificateRequestField.REGION,
        IDPointCertificateRequestField.CITY,
        IDPointCertificateRequestField.STREET
    )

/**
 * Only COUNTRY has a default, the literal "RU".
 */
val IDPointCertificateRequestField.Companion.defaultLegalFields: Map<IDPointCertificateRequestField, String>
    get() = mapOf(
        IDPointCertificateRequestField.COUNTRY to "RU"
    )

/**
 * Holds the same single COUNTRY default as the legal-entity map, kept as a separate map.
 */
val IDPointCertificateRequestField.Companion.defaultEntrepreneurFields: Map<IDPointCertificateRequestField, String>
    get() = mapOf(
        IDPointCertificateRequestField.COUNTRY to "RU"
    )
