package idpoint.impl_common.helper

import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_presentation.common.unionDeeplink
import idpoint.domain_presentation.common.workflowDeeplink

/**
 * Gets the deeplink for a union using the application deeplink scheme.
 */
fun InfrastructureRepository.unionDeeplink(unionHandle: Int?, followingLink: String? = null) =
    String.unionDeeplink(applicationDeeplinkScheme, unionHandle, followingLink)

/**
 * Gets the deeplink for a workflow using the application deeplink scheme.
 */
fun InfrastructureRepository.workflowDeeplink(
    workflowHandle: Int,
    type: IDPointWorkflowType,
    unionHandle: Int? = null,
    isUndepended: Boolean = false,
    followingLink: String? = null,
) =
    String.workflowDeeplink(
        applicationDeeplinkScheme, workflowHandle, type, unionHandle, isUndepended, followingLink
    )

/**
 * Gets the deeplink for [IDPointWorkflowWithUnion] using the application deeplink scheme.
 */
fun InfrastructureRepository.workflowDeeplink(
    workflowWithUnion: IDPointWorkflowWithUnion,
    isUndepended: Boolean = false,
    followingLink: String? = null,
) =
    workflowDeeplink(
        workflowWithUnion.workflow.handle,
        workflowWithUnion.workflow.mainInfo.type,
        workflowWithUnion.union?.handle,
        isUndepended,
        followingLink
    )
