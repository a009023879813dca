package idpoint.impl_window.common.helper

/**
 * Handle of a workflow (or another IDPoint entity) as [idpoint.domain_presentation.common.WorkflowDefinition.ByHandle]
 * and the handle-based [idpoint.domain_presentation.common.Entity] cases carry it.
 */
typealias EntityHandle = Int

/**
 * External identifier of a workflow, as [idpoint.domain_presentation.common.WorkflowDefinition.ByExternalId] carries it.
 */
typealias EntityExternalId = String

/**
 * Identifier of an EDO document or contractor, as the EDO [idpoint.domain_presentation.common.Entity] cases carry it.
 */
typealias EdoDocumentId = String
