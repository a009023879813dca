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
 * Only a 404 becomes ContractorDeleted, carrying the id that was requested. Any other code gives
 * null and is left to the caller's default handling.
 */
internal fun Api.contractorErrorMapper(contractorId: String): (Int, Any) -> EdoRequestError?
    = { code, _ ->
        if (code == 404) EdoRequestError.ContractorDeleted(contractorId)
        else null
    }

internal fun EdoContractorStatus(
    raw: String?,
): EdoContractorStatus {
    // The three request states all map to REQUESTED, and "invisible", "deleted" and "error" all
    // map to DELETED. Null or any unknown state becomes UNRELATED.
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
        status = EdoContractorStatus(getString(raw, key = "state")),
        date = getTime(raw, key = "updated"),
    )

/**
 * A missing or unknown "type" falls back to NATURAL_ENTITY, and contact is never filled from this
 * payload. Signers are every shortUserList entry that has at least one non-empty name part, kept
 * in list order.
 */
internal fun EdoContractorFullInfo(
    raw: Any?,
): EdoContractorFullInfo = EdoContractorFullInfo(
    status = EdoContractorDatedStatus(getAny(raw, key = "friendship")),
    role = getString(raw, key = "type")
        ?.let { IDPointRole(raw = it) } ?: IDPointRole.NATURAL_ENTITY,
    shortName = getString(raw, key = "extendedName"),
    fullName = getList(raw, key = "shortUserList")?.firstOrNull {
        // Only an explicit true counts, so a missing flag skips the entry. If no entry matches,
        // fullName stays null.
        val isCeo = getBoolean(it, key = "isCeo")
        isCeo == true
    }?.let { EdoFullName(raw = it) },
    inn = getString(raw, key = "inn"),
    kpp = getString(raw, key = "kpp"),
    ogrn = getString(raw, key = "ogrn"),
    address = getAny(getAny(raw, key = "additionalInfo"), key = "registeredAddress")
        ?.let { EdoFormAddress(raw = it) },
    bank = getAny(getAny(raw, key = "additionalInfo"), key = "bankingDetails")
        ?.let { EdoFormBank(raw = it) },
    contact = null,
    operator = getString(raw, key = "operatorName"),
    operatorId = getString(raw, key = "roamingGuid"),
    signers = getListOrEmpty(raw, key = "shortUserList")
        .mapNotNull { it.toFullName() },
)

/**
 * Without "id" the whole entry becomes null, even when the other fields are present.
 */
internal fun EdoContractorWithFullInfo(
    raw: Any?,
): EdoContractorWithFullInfo? = getString(raw, key = "id")?.let {
    EdoContractorWithFullInfo(
        contractorId = it,
        fullInfo = EdoContractorFullInfo(raw = raw),
    )
}

internal fun EdoContractorMainInfo(
    raw: Any?,
): EdoContractorMainInfo =
    EdoContractorMainInfo(
        status = EdoContractorDatedStatus(getAny(raw, key = "friendship")),
        role = getString(raw, key = "type")
            ?.let { IDPointRole(raw = it) } ?: IDPointRole.NATURAL_ENTITY,
        shortName = getString(raw, key = "extendedName"),
        inn = getString(raw, key = "inn"),
        kpp = getString(raw, key = "kpp"),
        ogrn = getString(raw, key = "ogrn"),
    )

internal fun EdoContractorWithMainInfo(
    raw: Any?,
): EdoContractorWithMainInfo? = getString(raw, key = "id")
    ?.let {
        EdoContractorWithMainInfo(
            contractorId = it,
            mainInfo = EdoContractorMainInfo(raw = raw),
        )
    }

/**
 * Joins lastName, firstName and middleName with single spaces and skips missing or empty parts.
 * For example, "A", missing and "C" give "A C". Returns null when all three parts are absent, so
 * mapNotNull drops the entry.
 */
internal fun Any?.toFullName(): String? {
    var result = ""
    getNonEmptyString(this, key = "lastName")?.let { result += it }
    getNonEmptyString(this, key = "firstName")?.let {
        // The space is added only after an earlier part, so the result never starts with a space.
        if (result.isNotEmpty()) result += " "
        result += it
    }
    getNonEmptyString(this, key = "middleName")?.let {
        if (result.isNotEmpty()) result += " "
        result += it
    }
    if (result.isNotEmpty()) return result
    return null
}
