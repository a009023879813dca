/*
 * Builds contractor requisites text in two forms: a brief INN/KPP summary, and a labelled list of
 * rows for the detailed view.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.edo.EdoFormAddress
import idpoint.impl_window.common.common.T

import kotlin.Pair

internal fun contractorRequisitesBriefPresentation(
    inn: String?,
    kpp: String?,
): String? {
    // The empty start means a newline is added only between parts. Both values give two lines, one
    // value gives one line, and neither gives null.
    var result = ""
    if (inn != null) {
        if (result.isNotEmpty())
            result += "\n"
        result += T("ИНН %s").format(inn)
    }
    if (kpp != null) {
        if (result.isNotEmpty())
            result += "\n"
        result += T("КПП %s").format(kpp)
    }
    return when {
        result.isNotEmpty() -> result
        else -> null
    }
}

internal fun contractorRequisitesPresentation(
    address: EdoFormAddress?,
    inn: String?,
    kpp: String?,
    ogrn: String?,
    operator: String?,
    roamingGuid: String?,
): List<Pair<String, String>> =
    mutableListOf<Pair<String, String>>().apply {
        // Rows always appear in this order. Each null value is skipped, and an address whose
        // presentation is null adds no row, so the list can be empty.
        if (operator != null)
            add(T("Оператор ЭДО") to operator)
        if (roamingGuid != null)
            add(T("Идентификатор") to roamingGuid)
        if (inn != null)
            add(T("ИНН") to inn)
        if (kpp != null)
            add(T("КПП") to kpp)
        if (ogrn != null)
            add(T("ОГРН") to ogrn)
        if (address != null) {
            address.toPresentation()?.let {
                add(T("Адрес") to it)
            }
        }
    }
