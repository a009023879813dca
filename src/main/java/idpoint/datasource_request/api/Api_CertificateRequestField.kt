/*
 * Converts between the API keys of certificate-request fields and the
 * IDPointCertificateRequestField enum in both directions, and reads the filled-in fields from a
 * response.
 */
package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointCertificateRequestField

/**
 * This is the inverse of rawValue, and "division" is the key that maps to DEPARTMENT. Any unknown
 * key gives null.
 */
internal fun IDPointCertificateRequestField(rawValue: String): IDPointCertificateRequestField? = when (rawValue) {
    "name" -> IDPointCertificateRequestField.NAME
    "division" -> IDPointCertificateRequestField.DEPARTMENT
    "position" -> IDPointCertificateRequestField.POSITION
    "country" -> IDPointCertificateRequestField.COUNTRY
    "region" -> IDPointCertificateRequestField.REGION
    "city" -> IDPointCertificateRequestField.CITY
    "street" -> IDPointCertificateRequestField.STREET
    "inn" -> IDPointCertificateRequestField.INN
    "innle" -> IDPointCertificateRequestField.INNLE
    "ogrn" -> IDPointCertificateRequestField.OGRN
    "ogrnip" -> IDPointCertificateRequestField.OGRNIP
    else -> null
}

/**
 * The when is exhaustive, so adding an enum entry forces a new key here, and
 * IDPointCertificateRequestField(rawValue) should be given the matching branch.
 */
internal val IDPointCertificateRequestField.rawValue: String
    get() = when (this) {
        IDPointCertificateRequestField.NAME -> "name"
        IDPointCertificateRequestField.DEPARTMENT -> "division"
        IDPointCertificateRequestField.POSITION -> "position"
        IDPointCertificateRequestField.COUNTRY -> "country"
        IDPointCertificateRequestField.REGION -> "region"
        IDPointCertificateRequestField.CITY -> "city"
        IDPointCertificateRequestField.STREET -> "street"
        IDPointCertificateRequestField.INN -> "inn"
        IDPointCertificateRequestField.INNLE -> "innle"
        IDPointCertificateRequestField.OGRN -> "ogrn"
        IDPointCertificateRequestField.OGRNIP -> "ogrnip"
    }

/**
 * Returns null unless the top level holds an OGRN or an OGRNIP. Otherwise it returns a map that
 * contains only the fields actually present.
 */
internal fun IDPointCertificateRequestFields(raw: Any?): Map<IDPointCertificateRequestField, String>? {
    // идикатором заполнения полей подачи запроса на сертификат является наличие либо ОГРН, либо ОГРНИП
    if (raw.getString(IDPointCertificateRequestField.OGRN.rawValue) == null &&
        raw.getString(IDPointCertificateRequestField.OGRNIP.rawValue) == null
    ) {
        return null
    }
    val map = mutableMapOf<IDPointCertificateRequestField, String>()
    // Every enum entry is tried, and entries with no value are left out of the map instead of
    // being stored as empty strings.
    for (field in IDPointCertificateRequestField.entries) {
        val key = field.rawValue
        // Fields for which isAddressField is true are read from the nested "address" object. All
        // others are read from the top level.
        val value = if (field.isAddressField) {
            raw.getAny("address").getString(key)
        } else {
            raw.getString(key)
        }
        if (value != null) {
            map[field] = value
        }
    }
    return map
}
