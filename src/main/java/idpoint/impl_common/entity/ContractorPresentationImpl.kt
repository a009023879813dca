/*
 * Shows one contractor as display fields. A source is built from the contractor id with the
 * supplied factory, and every property reads the source's current entity, giving null until it is
 * present. The source's change sets are mapped onto presentation field groups and passed to a
 * single observer. Setting the observer at once pushes every field, so it renders the present
 * state before any later change. Calling close releases the source.
 */
package idpoint.impl_common.entity

import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain_interactor.entity_source.ContractorEntitySource
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.ContractorPresentation
import java.util.EnumSet

/**
 * The getter builds a new set on each access. A change to any of these marks REQUISITES as stale.
 * They match the entity values passed to contractorRequisites.
 */
internal val contractorEntityRequisitesFields: EnumSet<ContractorEntitySource.Field>
    get() = EnumSet.of(
        ContractorEntitySource.Field.INN,
        ContractorEntitySource.Field.KPP,
        ContractorEntitySource.Field.OGRN,
        ContractorEntitySource.Field.OPERATOR,
        ContractorEntitySource.Field.ROAMING_GUID,
        ContractorEntitySource.Field.ADDRESS
    )

internal class ContractorPresentationImpl(
    contractorId: String,
    contractorEntitySourceCtor: (String) -> ContractorEntitySource,
    val presentator: Presentator
) : ContractorPresentation,
    AutoCloseable {

    private val source = contractorEntitySourceCtor(contractorId)

    init {
        // A change reported before an observer is set reaches no one, because of the null-safe
        // invoke. Setting the observer then pushes all fields, so nothing is lost.
        source.entityChangedHandler = ::updateEntity
    }

    var observer: ((ContractorPresentation, EnumSet<ContractorPresentation.Field>) -> Unit)? = null
        set(value) {
            field = value
            if (value != null) {
                value.invoke(this, EnumSet.allOf(ContractorPresentation.Field::class.java))
            }
        }

    override fun close() = source.close()

    fun getCurrentStatus(): EdoContractorDatedStatus? = source.entity?.datedStatus

    private fun updateEntity(fields: EnumSet<ContractorEntitySource.Field>) {
        val fieldsForRenew = EnumSet.noneOf(ContractorPresentation.Field::class.java)
        if (fields.contains(ContractorEntitySource.Field.NAME))
            fieldsForRenew.add(ContractorPresentation.Field.NAME)
        if (fields.contains(ContractorEntitySource.Field.STATUS))
            fieldsForRenew.add(ContractorPresentation.Field.STATUS)
        // For example, a change set of {INN, NAME} maps to {NAME, REQUISITES}.
        if (fields.intersect(contractorEntityRequisitesFields).isNotEmpty())
            fieldsForRenew.add(ContractorPresentation.Field.REQUISITES)
        if (fields.contains(ContractorEntitySource.Field.EMPLOEES))
            fieldsForRenew.add(ContractorPresentation.Field.EMPLOYEES)
        // The observer is not called when no changed field maps to a presentation group.
        if (fieldsForRenew.isEmpty()) return
        observer?.invoke(this, fieldsForRenew)
    }


    override val readableName: String?
        get() = source.entity?.name

    override val readableStatus: StickerWithTitle?
        get() = source.entity?.datedStatus?.let { datedStatus -> presentator.contractorStatus(datedStatus) }

    override val readableRequisites: List<Pair<String, String>>?
        get() = source.entity?.run {
            presentator.contractorRequisites(address, inn, kpp, ogrn, operator, roamingGuid)
        }

    override val readableEmployees: List<String>?
        get() = source.entity?.employees
}
