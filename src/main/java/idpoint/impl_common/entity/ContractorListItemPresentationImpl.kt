/*
 * Presents one contractor entity as a list row. The name falls back to the presentator's default
 * when the entity has none. Status and details are computed through the presentator on first read
 * and then cached. Rows compare by entity and hash by the entity's id.
 */
package idpoint.impl_common.entity

import idpoint.domain.entity.ContractorEntity
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.ContractorListItemPresentation

internal class ContractorListItemPresentationImpl(
    val entity: ContractorEntity,
    private val presentator: Presentator
) : ContractorListItemPresentation {

    override fun equals(other: Any?) = entity == (other as? ContractorListItemPresentationImpl)?.entity

    override fun hashCode() = entity.id.hashCode()

    override val readableName: String
        get() = entity.name ?: presentator.contractorDefaultName

    private var readableStatusValue: StickerWithTitle? = null
    override val readableStatus: StickerWithTitle
        get() {
            if (readableStatusValue == null)
                readableStatusValue = presentator.contractorStatus(entity.datedStatus)
            return readableStatusValue!!
        }

    /**
     * A separate flag is needed because contractorInfo may return null, so null cannot mark the
     * cache as unfilled. Without it, a null result would send every read back to the presentator.
     */
    private var readableDetailsValueInitialized = false

    private var readableDetailsValue: String? = null
    override val readableDetails: String?
        get() {
            if (!readableDetailsValueInitialized) {
                readableDetailsValueInitialized = true
                readableDetailsValue = presentator.contractorInfo(entity.inn, entity.kpp)
            }
            return readableDetailsValue
        }
    override val navigation: Entity
        get() = Entity.Contractor(entity.id)
}
