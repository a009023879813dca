@file:JvmName("WorkflowListItemDiffKt")

package idpoint.impl_window.common.helper

import idpoint.domain_presentation.entity.CertificateListItemPresentation
import idpoint.domain_presentation.entity.WorkflowListItemPresentation

// Group dividers are the items whose hash code is zero
internal val CertificateListItemPresentation.isGroupDivider
    get() = hashCode() == 0

/**
 * Any item hashing to zero is treated as a divider by the diff callback.
 */
internal val WorkflowListItemPresentation.isGroupDivider
    get() = hashCode() == 0
