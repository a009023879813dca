/*
 * Converts between a map of certificate request values and an ordered, role-specific list of
 * CertificateRequestField, and checks those values. certificateRequestFieldsFrom builds the list
 * with any known values filled in. The user then edits value, and isValueValid and isValueFired
 * judge each entry. The fields property collapses the list back into a map.
 */
package idpoint.impl_window.common.fragment.certificate_request_info

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.entrepreneurFields
import idpoint.domain.idpoint.legalFields
import idpoint.impl_window.common.common.Country
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.countryOf
import idpoint.impl_window.common.common.Region
import idpoint.impl_window.common.common.regionOf
import idpoint.impl_window.common.presentation.readableDescriptionWithOptionalityLabel
import iit.trustlib.helper.readinessForTemplate
import iit.trustx.helper.isSuitableForInn
import iit.trustx.helper.isSuitableForInnle
import iit.trustx.helper.isSuitableForOgrn
import iit.trustx.helper.isSuitableForOgrnip

/**
 * Null when no value is set or when countryOf does not recognise the text.
 */
internal val CertificateRequestField.countryValue: Country?
    get() {
        val value = value ?: return null
        return countryOf(value)
    }

/**
 * The region is stored as number text, so any non-numeric value gives null here rather than a
 * lookup.
 */
internal val CertificateRequestField.regionValue: Region?
    get() {
        val value = value ?: return null
        val number = value.toIntOrNull() ?: return null
        return regionOf(number)
    }

/**
 * Only ENTREPRENEUR and LEGAL_ENTITY have field lists; every other role yields an empty list.
 */
internal fun IDPointRole.certificateRequestFieldsFrom(fields: Map<IDPointCertificateRequestField, String>): List<CertificateRequestField> {
    return when (this) {
        IDPointRole.ENTREPRENEUR -> getEntrepreneurFields(fields = fields)
        IDPointRole.FOREIGN_ORGANIZATION -> emptyList()
        IDPointRole.LEGAL_ENTITY -> getLegalFields(fields = fields)
        IDPointRole.NATURAL_ENTITY -> emptyList()
        IDPointRole.OFFICIAL -> emptyList()
    }
}

/**
 * Order follows entrepreneurFields, and map keys outside that list are dropped. A field is
 * editable only when the map has no value for it, so for a map with just INN, INN is locked with
 * its value and every other field starts editable and null.
 */
private fun getEntrepreneurFields(fields: Map<IDPointCertificateRequestField, String>): List<CertificateRequestField> {
    return IDPointCertificateRequestField.entrepreneurFields
        .map {
            val value = fields[it]
            CertificateRequestField(
                type = it,
                title = it.readableDescriptionWithOptionalityLabel,
                isEditable = value == null,
                value = value
            )
        }
}

/**
 * Builds the list the same way as getEntrepreneurFields, but from legalFields.
 */
private fun getLegalFields(fields: Map<IDPointCertificateRequestField, String>): List<CertificateRequestField> {
    return IDPointCertificateRequestField.legalFields
        .map {
            val value = fields[it]
            CertificateRequestField(
                type = it,
                title = it.readableDescriptionWithOptionalityLabel,
                isEditable = value == null,
                value = value
            )
        }
}

/**
 * Fields whose value is null are left out, so an editable field never filled does not appear,
 * while an empty string is kept. If two entries share a type, the later one wins.
 */
internal val List<CertificateRequestField>.fields: Map<IDPointCertificateRequestField, String>
    get() {
        val fields = mutableMapOf<IDPointCertificateRequestField, String>()
        for (field in this) {
            val value = field.value ?: continue
            fields[field.type] = value
        }
        return fields
    }

/**
 * Roles without a field list get an empty hint.
 */
internal val IDPointRole.certificateRequestHint: String
    get() {
        return when (this) {
            IDPointRole.ENTREPRENEUR -> {
                T("Укажите данные индивидуального предпринимателя. Данные будут использованы для выпуска сертификата.")
            }
            IDPointRole.FOREIGN_ORGANIZATION -> ""
            IDPointRole.NATURAL_ENTITY -> ""
            IDPointRole.LEGAL_ENTITY -> {
                T("Укажите данные юридического лица и заявителя. Данные будут использованы для выпуска сертификата.")
            }
            IDPointRole.OFFICIAL -> ""
        }
    }

/**
 * In every branch, a null value is accepted only when the field is optional; text fields also
 * reject an empty string unless optional.
 */
internal fun IDPointCertificateRequestField.isValueValid(
    value: String?,
    country: Country?,
): Boolean {
    return when (this) {
        IDPointCertificateRequestField.CITY -> {
            return !value.isNullOrEmpty() || this.isOptionalField
        }
        IDPointCertificateRequestField.COUNTRY -> {
            // A non-null country must resolve through countryOf, even for an optional field.
            if (value != null) countryOf(value) != null else this.isOptionalField
        }
        IDPointCertificateRequestField.DEPARTMENT -> {
            return !value.isNullOrEmpty() || this.isOptionalField
        }
        IDPointCertificateRequestField.INN -> {
            // An empty but non-null string goes to isSuitableForInn rather than to the optionality
            // check; the same holds for INNLE, OGRN and OGRNIP.
            if (value != null) return value.isSuitableForInn() else this.isOptionalField
        }
        IDPointCertificateRequestField.INNLE -> {
            if (value != null) return value.isSuitableForInnle() else this.isOptionalField
        }
        IDPointCertificateRequestField.NAME -> {
            return !value.isNullOrEmpty() || this.isOptionalField
        }
        IDPointCertificateRequestField.OGRN -> {
            if (value != null) return value.isSuitableForOgrn() else this.isOptionalField
        }
        IDPointCertificateRequestField.OGRNIP -> {
            if (value != null) return value.isSuitableForOgrnip() else this.isOptionalField
        }
        IDPointCertificateRequestField.POSITION -> {
            return !value.isNullOrEmpty() || this.isOptionalField
        }
        IDPointCertificateRequestField.REGION -> {
            // Region is checked only for Russia; any other or null country passes. With RU, "abc"
            // gives a null from toIntOrNull and falls back to isOptionalField, while "77" becomes
            // 77 and passes only if regionOf(77) is non-null.
            when {
                country != Country.RU -> true
                value == null -> this.isOptionalField
                else -> {
                    val number = value.toIntOrNull() ?: return this.isOptionalField
                    return regionOf(number) != null
                }
            }
        }
        IDPointCertificateRequestField.STREET -> {
            return !value.isNullOrEmpty() || this.isOptionalField
        }
    }
}

/**
 * True only when the value meets its type's X template in readinessForTemplate and still fails
 * that type's isSuitableFor check. The templates have 12 X marks for INN, 10 for INNLE, 13 for
 * OGRN and 15 for OGRNIP. A null value, or any other type, gives false.
 */
internal val CertificateRequestField.isValueFired: Boolean
    get() {
        val value = value ?: return false
        when (type) {
            IDPointCertificateRequestField.INN -> {
                return value.readinessForTemplate("X X X X X X X X X X X X") && !value.isSuitableForInn()
            }
            IDPointCertificateRequestField.INNLE -> {
                return value.readinessForTemplate("X X X X X X X X X X") && !value.isSuitableForInnle()
            }
            IDPointCertificateRequestField.OGRN -> {
                return value.readinessForTemplate("X X X X X X X X X X X X X") && !value.isSuitableForOgrn()
            }
            IDPointCertificateRequestField.OGRNIP -> {
                return value.readinessForTemplate("X X X X X X X X X X X X X X X") && !value.isSuitableForOgrnip()
            }
            else ->  return false
        }
    }
