package idpoint.domain_presentation.common

/**
 * Common interface of workflow definition
 */
sealed interface WorkflowDefinition {

    /**
     * Workflow defined by external identifier.
     */
    @JvmInline
    value class ByExternalId(val value: String): WorkflowDefinition

    /**
     * Workflow defined by handle.
     */
    @JvmInline
    value class ByHandle(val value: Int): WorkflowDefinition
}
