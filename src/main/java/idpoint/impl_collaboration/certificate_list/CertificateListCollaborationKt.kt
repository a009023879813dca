/*
 * Turns a flat list of workflow items into display rows, inserting a header row before each run of
 * items that share a certificate group and counting the items in that run.
 */
package idpoint.impl_collaboration.certificate_list

import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain_presentation.common.CertificateGroup
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.CertificateListItemPresentation
import idpoint.impl_common.entity.CertificateListItemPresentationImpl

internal fun List<WorkflowItemEntity>.toCertificateListPresentation(presentator: Presentator): List<CertificateListItemPresentation> {
    fun isNonActive(state: IDPointCertificateState) =
            state == IDPointCertificateState.EXPIRED
                    || state == IDPointCertificateState.REISSUED
                    || state == IDPointCertificateState.REVOKED

    // A non-active state (expired, reissued, revoked) wins over the variant; otherwise a QUALIFIED
    // variant gives ACTIVE_QUALIFIED and any other variant ACTIVE_UNQUALIFIED.
    fun getCertificateGroup(item: WorkflowItemEntity) =
            if (isNonActive(item.certificateState)) CertificateGroup.NON_ACTIVE else
                if (item.certificateVariant == IDPointCertificateVariant.QUALIFIED) CertificateGroup.ACTIVE_QUALIFIED else
                    CertificateGroup.ACTIVE_UNQUALIFIED

    // Every header row is built from this one blank entity; only its certificateGroup and count
    // are set afterwards.
    val groupItem = WorkflowItemEntity(
            0, IDPointWorkflowType.BLANK, IDPointRole.NATURAL_ENTITY, null, IDPointWorkflowState.START,
            null, null, IDPointCertificateState.DRAFT, null, IDPointCertificateVariant.UNQUALIFIED,
            null, null
    )

    // A group header item is inserted whenever the group changes; it counts the certificates that follow it
    return ArrayList<CertificateListItemPresentation>().also { list ->
        var groupHeader: CertificateListItemPresentationImpl? = null
        // The first item always opens a header because groupHeader starts null, so the !! below
        // cannot fail. Input is not sorted here, so [qualified, expired, qualified] yields three
        // headers, each with count 1. An empty input returns an empty list.
        forEach { item ->
            getCertificateGroup(item).takeIf { it != groupHeader?.certificateGroup }?.let { group ->
                groupHeader = CertificateListItemPresentationImpl(groupItem, presentator).also {
                    it.certificateGroup = group
                    list.add(it)
                }
            }
            list.add(CertificateListItemPresentationImpl(item, presentator))
            ++groupHeader!!.numberOfCertificatesInGroup
        }
    }
}
