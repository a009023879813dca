/*
 * Turns certificate fields into a list of titled groups of label/value rows for display. The
 * public readablePresentation walks the fields in a fixed order: validity, owner, issuer, serial,
 * public key, key usage, private key period and signature algorithm. It adds a group only when
 * that group has at least one row. The private helpers choose which distinguished-name keys appear
 * and in what order. They also swap known keys, key-usage names and algorithm identifiers for
 * labels passed through T, and unlisted ones pass through as they are.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.idpoint.IDPointCertificateFields
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain_presentation.common.CertificateFieldsGroup
import idpoint.impl_window.common.common.T

/**
 * Maps a distinguished-name key to a display label, and any key not listed is returned unchanged.
 * S and ST map to the same label text.
 */
private fun String.getSubjectObjectKeyReadableDescriptor(): String {
    return when (this) {
        "OGRNIP" -> T("ОГРНИП")
        "STREET" -> T("Адрес")
        "C" -> T("Страна")
        "E" -> T("Электронная почта")
        "G" -> T("Имя")
        "L" -> T("Населенный пункт")
        "O" -> T("Организация")
        "S" -> T("Регион")
        "T" -> T("Должность")
        "CN" -> T("ФИО")
        "OU" -> T("Подразделение")
        "SN" -> T("Фамилия")
        "ST" -> T("Регион")
        "INN" -> T("ИНН")
        "UID" -> T("ID пользователя")
        "OGRN" -> T("ОГРН")
        "INNLE" -> T("ИНН ЮЛ")
        "SNILS" -> T("СНИЛС")
        else -> this
    }
}

/**
 * Same pattern for key-usage names: a listed name gets a label, and any other is returned as is.
 */
private fun String.getKeyUsageReadableDescriptor(): String {
    return when (this) {
        "Non Repudiation" -> T("Неотрекаемость")
        "CRL Sign" -> T("Подписание списка отзыва")
        "Offline CRL Sign" -> T("Автономное подписание списка отзыва")
        "Digital Signature" -> T("Цифровая подпись")
        "Certificate Sign" -> T("Подписание сертификатов")
        else -> this
    }
}

/**
 * Owner rows for a natural person. Only CN, INN, SNILS and OGRNIP are shown, in that order, and
 * missing keys are skipped, so an empty map gives an empty list.
 */
private fun Map<String, String>.getReadableSubjectNatural(): List<Pair<String, String>> {
    val resultList = mutableListOf<Pair<String, String>>()
    get("CN")?.let {
        resultList.add("CN".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("INN")?.let {
        resultList.add("INN".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("SNILS")?.let {
        resultList.add("SNILS".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("OGRNIP")?.let {
        resultList.add("OGRNIP".getSubjectObjectKeyReadableDescriptor() to it)
    }
    return resultList
}

/**
 * Owner rows for a legal entity in a fixed order. A missing key produces no row, and keys not
 * named here never appear.
 */
private fun Map<String, String>.getReadableSubjectLegal(): List<Pair<String, String>> {
    val resultList = mutableListOf<Pair<String, String>>()
    get("O")?.let {
        resultList.add("O".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("STREET")?.let {
        resultList.add("STREET".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("L")?.let {
        resultList.add("L".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("S")?.let {
        resultList.add("S".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("C")?.let {
        resultList.add("C".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("INN")?.let {
        resultList.add("INN".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("INNLE")?.let {
        resultList.add("INNLE".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("OGRN")?.let {
        resultList.add("OGRN".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("T")?.let {
        resultList.add("T".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("SN")?.let {
        // G has no row of its own and is appended to the SN value after a space, so SN "X" with G
        // "Y" gives "X Y". A missing G leaves only the SN, and a G without SN is not shown.
        val gn = get("G")?.let { " $it" } ?: ""
        resultList.add("SN".getSubjectObjectKeyReadableDescriptor() to "$it$gn")
    }
    get("SNILS")?.let {
        resultList.add("SNILS".getSubjectObjectKeyReadableDescriptor() to it)
    }
    return resultList
}

/**
 * Issuer rows use the same lookup as the legal-entity list, but they add E and leave out T, SN/G
 * and SNILS.
 */
private fun Map<String, String>.getReadableIssuer(): List<Pair<String, String>> {
    val resultList = mutableListOf<Pair<String, String>>()
    get("O")?.let {
        resultList.add("O".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("E")?.let {
        resultList.add("E".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("STREET")?.let {
        resultList.add("STREET".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("L")?.let {
        resultList.add("L".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("S")?.let {
        resultList.add("S".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("C")?.let {
        resultList.add("C".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("INN")?.let {
        resultList.add("INN".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("INNLE")?.let {
        resultList.add("INNLE".getSubjectObjectKeyReadableDescriptor() to it)
    }
    get("OGRN")?.let {
        resultList.add("OGRN".getSubjectObjectKeyReadableDescriptor() to it)
    }
    return resultList
}

/**
 * Replaces the two listed identifiers with labels, and any other identifier is returned unchanged.
 */
private fun String.getReadableSignatureAlgorithm(): String {
    return when(this) {
        "1.2.643.7.1.1.3.2" -> T("ГОСТ Р 34.10-2012/34.11-2012 256")
        "1.2.643.7.1.1.3.3" -> T("ГОСТ Р 34.10-2012/34.11-2012 512")
        else -> this
    }
}

/**
 * Labels each name and joins them with joinToString's default ", " separator, so [Digital
 * Signature, Foo] gives the first name's label, then ", Foo".
 */
private fun List<String>.getLocalizedKeyUsage(): String {
    return map { it.getKeyUsageReadableDescriptor() }.joinToString()
}

fun IDPointCertificateFields.readablePresentation(role: IDPointRole?): List<CertificateFieldsGroup> {
    val resultList = mutableListOf<CertificateFieldsGroup>()

    // Labels are nullable because single-value groups further down use a null label.
    val validityPeriodItems = mutableListOf<Pair<String?, String>>()
    validityPeriodNotBefore?.let {
        validityPeriodItems.add(T("Не ранее") to it.certificateDateDescription)
    }
    validityPeriodNotAfter?.let {
        validityPeriodItems.add(T("Не позднее") to it.certificateDateDescription)
    }
    // Either bound alone still produces the group, with one row.
    if (validityPeriodItems.isNotEmpty()) {
        resultList.add(CertificateFieldsGroup(
            title = T("Период действия"),
            values = validityPeriodItems
        ))
    }

    // A null role omits the owner group even when subject has data. LEGAL_ENTITY selects the legal
    // layout, and every other role selects the natural one.
    if (role != null) {
        val subjectCells =
            if (role == IDPointRole.LEGAL_ENTITY) subject?.getReadableSubjectLegal()
            else subject?.getReadableSubjectNatural()
        // isNullOrEmpty covers both a null subject and a subject holding none of the shown keys.
        if (!subjectCells.isNullOrEmpty()) {
            resultList.add(CertificateFieldsGroup(
                title = T("Владелец"),
                values = subjectCells
            ))
        }
    }

    // The group is added only if at least one listed issuer key is present.
    issuer?.getReadableIssuer()?.let {
        if (it.isNotEmpty()) {
            resultList.add(CertificateFieldsGroup(
                title = T("Издатель"),
                values = it
            ))
        }
    }

    // An empty serial is skipped just like a null one, and its single row has no label.
    serial?.let {
        if (it.isNotEmpty()) {
            resultList.add(CertificateFieldsGroup(
                title = T("Серийный номер"),
                values = listOf(null to it)
            ))
        }
    }

    publicKey?.let {
        if (it.isNotEmpty()) {
            resultList.add(CertificateFieldsGroup(
                title = T("Открытый ключ"),
                values = listOf(null to it)
            ))
        }
    }

    // The list is checked for emptiness before being joined into one unlabelled row.
    keyUsage?.let {
        if (it.isNotEmpty()) {
            resultList.add(CertificateFieldsGroup(
                title = T("Использование ключа"),
                values = listOf(null to it.getLocalizedKeyUsage())
            ))
        }
    }

    // Built the same way as the validity period group, but from the private key bounds.
    val privateKeyItems = mutableListOf<Pair<String?, String>>()
    privateKeyFrom?.let {
        privateKeyItems.add(T("Не ранее") to it.certificateDateDescription)
    }
    privateKeyTo?.let {
        privateKeyItems.add(T("Не позднее") to it.certificateDateDescription)
    }
    if (privateKeyItems.isNotEmpty()) {
        resultList.add(CertificateFieldsGroup(
            title = T("Период действия закрытого ключа"),
            values = privateKeyItems
        ))
    }

    // The emptiness check runs after the lookup, so an unknown identifier is still shown as is.
    signatureAlgorithm?.getReadableSignatureAlgorithm()?.let {
        if (it.isNotEmpty()) {
            resultList.add(CertificateFieldsGroup(
                title = T("Алгоритм подписи"),
                values = listOf(null to it)
            ))
        }
    }

    return resultList
}
