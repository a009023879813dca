/*
 * Copies data from the EDO contractor info types onto the Contractor row and turns that row into
 * the domain ContractorEntity. setMainInfo updates only the status and identifying fields, leaving
 * operator, roamingGuid, address and employees as they were. setFullInfo overwrites all of those
 * fields.
 */
package idpoint.datasource_storage.database.binding

import idpoint.datasource_storage.database.entity.Contractor
import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoContractorMainInfo
import idpoint.domain.entity.ContractorEntity

internal fun Contractor.setMainInfo(mainInfo: EdoContractorMainInfo) {
    status = mainInfo.datedStatus.status
    statusTime = mainInfo.datedStatus.time
    name = mainInfo.name
    inn = mainInfo.inn
    kpp = mainInfo.kpp
    ogrn = mainInfo.ogrn
}

internal fun Contractor.setFullInfo(fullInfo: EdoContractorFullInfo) {
    status = fullInfo.datedStatus.status
    statusTime = fullInfo.datedStatus.time
    name = fullInfo.name
    inn = fullInfo.inn
    kpp = fullInfo.kpp
    ogrn = fullInfo.ogrn
    operator = fullInfo.operator
    roamingGuid = fullInfo.roamingGuid
    address = fullInfo.address
    employees = fullInfo.employees
}

/**
 * The status and its time are stored as two columns and are joined again here into one
 * EdoContractorDatedStatus.
 */
internal fun Contractor.toEntity() = ContractorEntity(
    id = id,
    datedStatus = EdoContractorDatedStatus(status, statusTime),
    name = name,
    inn = inn,
    kpp = kpp,
    ogrn = ogrn,
    operator = operator,
    roamingGuid = roamingGuid,
    address = address,
    employees = employees
)
