/*
 * Turns raw contractor responses into domain contractor values and maps one API error code to a
 * contractor error. The With... builders read the contractor id first and then call the matching
 * info builder. Both info builders take their status from the nested "friendship" object through
 * EdoContractorDatedStatus, which maps the raw state string through EdoContractorStatus. Names of
 * people are built either as structured EdoFullName values or as joined strings via toFullName.
 */
package idpoint.datasource_request.api

import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoContractorMainInfo
import idpoint.domain.edo.EdoContractorStatus
import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain_gateway.request.EdoRequestError

/**
 * Returns a mapper that ignores the response body. It turns only OBJECT_NOT_FOUND into
 * ContractorDeleted for the captured contractorId, and every other code yields null.
 */
internal fun Api.contractorErrorMapper(contractorId: String): (Int, Any?) -> EdoRequestError?
    = { code, _ ->
        if (code == OBJECT_NOT_FOUND) EdoRequestError.ContractorDeleted(contractorId)
        else null
    }

internal fun EdoContractorStatus(
    raw: String?,
): EdoContractorStatus {
    // Several raw states collapse into one status: the three request variants become REQUESTED,
    // and invisible, deleted and error all become DELETED. A null or unknown state becomes
    // UNRELATED.
    return when(raw) {
        "initial_request" -> EdoContractorStatus.REQUESTED
        "recurrent_request" -> EdoContractorStatus.REQUESTED
        "initial_request_with_confirmation" -> EdoContractorStatus.REQUESTED
        "accepted" -> EdoContractorStatus.ACTIVE
        "cancelled" -> EdoContractorStatus.REJECTED
        "invisible" -> EdoContractorStatus.DELETED
        "deleted" -> EdoContractorStatus.DELETED
        "error" -> EdoContractorStatus.DELETED
        else -> EdoContractorStatus.UNRELATED
    }
}

internal fun EdoContractorDatedStatus(
    raw: Any?,
): EdoContractorDatedStatus
    = EdoContractorDatedStatus(
        status = EdoContractorStatus(raw.getString(key = "state")),
        time = raw.getTime(key = "updated"),
    )

/**
 * Role falls back to NATURAL_ENTITY when "type" is absent, and contact is always null here. The
 * shortUserList array feeds two fields. fullName takes the first entry whose isCeo is exactly
 * true, so false or missing does not match. employees keeps the joined name of every entry that
 * has one.
 */
internal fun EdoContractorFullInfo(
    raw: Any?,
): EdoContractorFullInfo = EdoContractorFullInfo(
    datedStatus = EdoContractorDatedStatus(raw.getAny(key = "friendship")),
    role = raw.getString(key = "type")
        ?.let { IDPointRole(apiValue = it) } ?: IDPointRole.NATURAL_ENTITY,
    name = raw.getString(key = "extendedName"),
    fullName = raw.getList(key = "shortUserList")?.firstOrNull {
        val isCeo = it.getBoolean(key = "isCeo")
        isCeo == true
    }?.let { EdoFullName(raw = it) },
    inn = raw.getString(key = "inn"),
    kpp = raw.getString(key = "kpp"),
    ogrn = raw.getString(key = "ogrn"),
    address = raw.getAny(key = "additionalInfo").getAny(key = "registeredAddress")
        ?.let { EdoFormAddress(raw = it) },
    bank = raw.getAny(key = "additionalInfo").getAny(key = "bankingDetails")
        ?.let { EdoFormBank(raw = it) },
    contact = null,
    operator = raw.getString(key = "operatorName"),
    roamingGuid = raw.getString(key = "roamingGuid"),
    employees = raw.getListOrEmpty(key = "shortUserList")
        .mapNotNull { it.toFullName() },
)

/**
 * Yields null when the object has no "id" string, so full info is built only for identified
 * contractors.
 */
internal fun EdoContractorWithFullInfo(
    raw: Any?,
): EdoContractorWithFullInfo? = raw.getString(key = "id")?.let {
    EdoContractorWithFullInfo(
        contractorId = it,
        fullInfo = EdoContractorFullInfo(raw = raw),
    )
}

internal fun EdoContractorMainInfo(
    raw: Any?,
): EdoContractorMainInfo =
    EdoContractorMainInfo(
        datedStatus = EdoContractorDatedStatus(raw.getAny(key = "friendship")),
        role = raw.getString(key = "type")
            ?.let { IDPointRole(apiValue = it) } ?: IDPointRole.NATURAL_ENTITY,
        name = raw.getString(key = "extendedName"),
        inn = raw.getString(key = "inn"),
        kpp = raw.getString(key = "kpp"),
        ogrn = raw.getString(key = "ogrn"),
    )

/**
 * Same id rule as the full-info builder, but fills only the main fields.
 */
internal fun EdoContractorWithMainInfo(
    raw: Any?,
): EdoContractorWithMainInfo? = raw.getString(key = "id")
    ?.let {
        EdoContractorWithMainInfo(
            contractorId = it,
            mainInfo = EdoContractorMainInfo(raw = raw),
        )
    }

/**
 * Joins lastName, firstName and middleName in that order with single spaces, skipping parts that
 * are missing or empty. For example, lastName "A" and middleName "C" with no firstName give "A C".
 * Returns null rather than an empty string when all three are absent.
 */
internal fun Any?.toFullName(): String? {
    var result = ""
    this.getNonEmptyString(key = "lastName")?.let { result += it }
    this.getNonEmptyString(key = "firstName")?.let {
        if (result.isNotEmpty()) result += " "
        result += it
    }
    this.getNonEmptyString(key = "middleName")?.let {
        if (result.isNotEmpty()) result += " "
        result += it
    }
    if (result.isNotEmpty()) return result
    return null
}
