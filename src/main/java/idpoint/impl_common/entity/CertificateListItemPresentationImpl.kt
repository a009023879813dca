/*
 * Wraps one workflow item entity as a certificate list row and turns its fields into display
 * values through the presentator. The caller sets the group and the group's count on the instance.
 * The three readable values are each computed on first read and then cached, so the group fields
 * must be set before readableCertificateGroup is first read. Later changes to the group fields or
 * the entity do not reach the cached text. Equality and hashing are keyed on the entity's handle.
 */
package idpoint.impl_common.entity

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain_presentation.common.CertificateGroup
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.common.RoleWithTitle
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.common.toEntity
import idpoint.domain_presentation.entity.CertificateListItemPresentation

internal class CertificateListItemPresentationImpl(
    val entity: WorkflowItemEntity,
    private val presentator: Presentator
) : CertificateListItemPresentation {
    /**
     * This is read only when readableCertificateGroup is first computed, so setting it afterwards
     * changes nothing shown.
     */
    var numberOfCertificatesInGroup = 0
    var certificateGroup: CertificateGroup = CertificateGroup.NON_ACTIVE

    // Items without a handle are told apart by their group
    override fun equals(other: Any?) = if (entity.handle == 0) {
        other is CertificateListItemPresentationImpl && entity.handle == other.entity.handle && certificateGroup == other.certificateGroup
    } else {
        entity == (other as? CertificateListItemPresentationImpl)?.entity
    }

    /**
     * Every handle-0 item hashes to 0, so those items land in one bucket and equals tells them
     * apart by group.
     */
    override fun hashCode() = entity.handle

    override val readableCertificateName: String?
        get() = entity.certificateName

    private var readableCertificateValue: RoleWithTitle? = null
    override val readableCertificateInfo: RoleWithTitle
        get() {
            // Null marks the cache as not yet computed, so the presentator is asked once and later
            // reads reuse that value.
            if (readableCertificateValue == null)
                readableCertificateValue = presentator.certificateDescription(
                    entity.role,
                    entity.certificateState,
                    entity.certificateValidityPeriod
                )
            return readableCertificateValue!!
        }

    private var readableGroupValue: String? = null
    override val readableCertificateGroup: String
        get() {
            if (readableGroupValue == null)
                readableGroupValue = presentator.certificateGroup(certificateGroup, numberOfCertificatesInGroup)
            return readableGroupValue!!
        }

    private var readableStatusValue: StickerWithTitle? = null
    override val readableStatus: StickerWithTitle
        get() {
            if (readableStatusValue == null)
                readableStatusValue = presentator.workflowShortMessage(
                    entity.type,
                    entity.role,
                    entity.certificateVariant,
                    entity.state,
                    entity.stateMessage,
                    entity.time
                )
            return readableStatusValue!!
        }
    /**
     * Unlike the readable values, this is rebuilt on every read from the entity's type and handle.
     */
    override val navigation: Entity?
        get() = entity.type.toEntity(entity.handle, true)
}
