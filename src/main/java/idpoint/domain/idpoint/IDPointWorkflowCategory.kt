/*
 * Lists the five categories a workflow can be classed under.
 */
package idpoint.domain.idpoint

/**
 * Тип категории workflow.
 */
enum class IDPointWorkflowCategory {
    CERTIFICATE,
    DOCUMENT,
    TASK,
    TASK_DATED,
    TASK_INDEPENDENT;
}
