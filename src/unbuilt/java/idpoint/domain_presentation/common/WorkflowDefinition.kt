package idpoint.domain_presentation.common

/**
 * Common interface of workflow definition
 */
interface WorkflowDefinition {

    /**
     * Workflow defined by external identifier.
     */
    @JvmInline
    value class ByExternalId(val externalId: String): WorkflowDefinition

    /**
     * Workflow defined by handle.
     */
    @JvmInline
    value class ByHandle(val handle: Int): WorkflowDefinition
}
