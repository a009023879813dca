@file:JvmName("WorkflowEntityKt")

package idpoint.domain.entity

import idpoint.domain.idpoint.IDPointWorkflowDatedState

/**
 * Returns workflow state with update time
 */
val WorkflowEntity.datedState
    get() = IDPointWorkflowDatedState(state, updateTime)
