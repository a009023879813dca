package idpoint.impl_common.helper

import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain.idpoint.isFinished

/**
 * Index of the first workflow available for execution. May be null
 * if [this] doesn't have workflows which are available for execution.
 */
val List<IDPointWorkflowWithUnion>.firstExecutableWorkflowIndex
    get() = indexOfFirst { !it.workflow.mainInfo.state.isFinished }.takeIf { it >= 0 }

/**
 * The first workflow available for execution. May be null
 * if [this] doesn't have workflows which are available for execution.
 */
val List<IDPointWorkflowWithUnion>.firstExecutableWorkflow
    get() = firstExecutableWorkflowIndex?.let { this[it] }

/**
 * Gets index of the first workflow available for execution after the entity with [workflowHandle].
 * May be null in case none of following workflows is available for execution.
 */
fun List<IDPointWorkflowWithUnion>.firstExecutableEntityIndexAfter(workflowHandle: Int) =
    indexOfFirst { it.workflow.handle == workflowHandle }
        .takeIf { it >= 0 }?.let {
            // The index is relative to the view starting after the matched workflow. With the
            // match at 2 and the next unfinished one at view index 1, the result is 1 + 2 + 1 = 4.
            // An unknown handle gives null.
            val nextRegistration = subList(it + 1, size).indexOfFirst {
                it.workflow.mainInfo.state.isFinished.not()
            }

            when {
                // No unfinished workflow follows the matched one.
                nextRegistration < 0 -> null

                else -> nextRegistration + it + 1
            }
        }

/**
 * Gets the first workflow available for execution after the entity with [workflowHandle].
 * May be null in case none of following workflows is available for execution.
 */
fun List<IDPointWorkflowWithUnion>.firstExecutableWorkflowAfter(workflowHandle: Int) =
    firstExecutableEntityIndexAfter(workflowHandle)?.let { this[it] }

/**
 * Filters the [IDPointWorkflowsWithWizard] by identification workflows.
 */
fun IDPointWorkflowsWithWizard.toRegistrationWorkflowsWithWizard() =
    takeIf { workflows.firstOrNull()?.workflow?.mainInfo?.type == IDPointWorkflowType.IDENTIFICATION }
        ?: IDPointWorkflowsWithWizard()
