/*
 * Adds datedState, which pairs a full info's state with its updateTime.
 */
@file:JvmName("IDPointWorkflowFullInfoKt")

package idpoint.domain.idpoint

val IDPointWorkflowFullInfo.datedState: IDPointWorkflowDatedState
    get() = IDPointWorkflowDatedState(state, updateTime)
