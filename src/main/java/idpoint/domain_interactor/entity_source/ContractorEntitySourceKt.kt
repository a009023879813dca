/*
 * Computes which contractor fields differ between two entities and returns them as the same Field
 * set type that the contractor source's change handler takes.
 */
@file:JvmName("ContractorEntitySourceKt")

package idpoint.domain_interactor.entity_source

import idpoint.domain.entity.ContractorEntity
import java.util.EnumSet

/**
 * Each property is compared with != (equals), and a differing pair adds its Field, so identical
 * entities give an empty set. If only name and address differ, the result is {NAME, ADDRESS}.
 */
fun ContractorEntity.compare(other: ContractorEntity): EnumSet<ContractorEntitySource.Field> =
    EnumSet.noneOf(ContractorEntitySource.Field::class.java).apply {
        if (datedStatus != other.datedStatus) add(ContractorEntitySource.Field.STATUS)
        if (name != other.name) add(ContractorEntitySource.Field.NAME)
        if (inn != other.inn) add(ContractorEntitySource.Field.INN)
        if (kpp != other.kpp) add(ContractorEntitySource.Field.KPP)
        if (ogrn != other.ogrn) add(ContractorEntitySource.Field.OGRN)
        if (operator != other.operator) add(ContractorEntitySource.Field.OPERATOR)
        if (roamingGuid != other.roamingGuid) add(ContractorEntitySource.Field.ROAMING_GUID)
        if (address != other.address) add(ContractorEntitySource.Field.ADDRESS)
        if (employees != other.employees) add(ContractorEntitySource.Field.EMPLOEES)
    }
