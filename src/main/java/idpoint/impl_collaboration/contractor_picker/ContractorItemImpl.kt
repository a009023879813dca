/*
 * Turns one fetched contractor into a row for the picker list. The presentator supplies its title,
 * status sticker and details text on first access, and each result is cached for later reads.
 * Equality compares the wrapped contractor, while the hash uses only its id.
 */
package idpoint.impl_collaboration.contractor_picker

import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.ContractorListItemPresentation

internal class ContractorItemImpl(
    val contractor: EdoContractorWithMainInfo,
    val presentator: Presentator
) : ContractorListItemPresentation {

    override fun equals(other: Any?) = (other is ContractorItemImpl
            && contractor == other.contractor)
    override fun hashCode() = contractor.contractorId.hashCode()

    /**
     * Null means "not yet computed". Once set, the value is never null, because the presentator's
     * default name stands in when the contractor has no name.
     */
    private var readableNameValue: String? = null
    override val readableName: String
        get() {
            if (readableNameValue == null)
                readableNameValue = contractor.mainInfo.name ?: presentator.contractorDefaultName

            return readableNameValue!!
        }

    private var readableStatusValue: StickerWithTitle? = null
    override val readableStatus: StickerWithTitle
        get() {
            if (readableStatusValue == null)
                readableStatusValue = presentator.contractorStatus(contractor.mainInfo.datedStatus)

            return readableStatusValue!!
        }

    private var readableDetailsValue: String? = null
    /**
     * This separate flag is needed because contractorInfo may return null. A null value alone
     * could not tell a computed result from a missing one, so without the flag the presentator
     * would be called on every read.
     */
    private var readableDetailsInitialized = false
    override val readableDetails: String?
        get() {
            if (!readableDetailsInitialized) {
                readableDetailsValue = presentator.contractorInfo(contractor.mainInfo.inn, contractor.mainInfo.kpp)
                readableDetailsInitialized = true
            }

            return readableDetailsValue
        }

    override val navigation: Entity
        get() = Entity.Contractor(contractor.contractorId)
}
