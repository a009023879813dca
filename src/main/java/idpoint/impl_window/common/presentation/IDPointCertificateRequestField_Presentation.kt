/*
 * Gives each certificate request field a display label, plus a variant that marks optional fields.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.impl_window.common.common.T

/**
 * Used as an expression with no else branch, this when must cover every case, so a new case needs
 * a label here before the code compiles.
 */
val IDPointCertificateRequestField.readableDescription: String
    get() = when(this) {
        IDPointCertificateRequestField.NAME -> T("Наименование организации")
        IDPointCertificateRequestField.DEPARTMENT -> T("Подразделение")
        IDPointCertificateRequestField.POSITION -> T("Должность")
        IDPointCertificateRequestField.COUNTRY -> T("Страна")
        IDPointCertificateRequestField.REGION -> T("Регион")
        IDPointCertificateRequestField.CITY -> T("Населенный пункт")
        IDPointCertificateRequestField.STREET -> T("Улица, номер дома")
        IDPointCertificateRequestField.INN -> T("ИНН ФЛ")
        IDPointCertificateRequestField.INNLE -> T("ИНН ЮЛ")
        IDPointCertificateRequestField.OGRN -> T("ОГРН")
        IDPointCertificateRequestField.OGRNIP -> T("ОГРНИП")
    }

val IDPointCertificateRequestField.readableDescriptionWithOptionalityLabel: String
    get() = readableDescription.let {
        // When isOptionalField is true, the optional label is appended in parentheses, so label
        // "X" becomes "X (…)". Required fields keep the plain label.
        if (isOptionalField) { "$it (${T("необязательно")})" } else { it }
    }
