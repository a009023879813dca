package idpoint.domain.idpoint

/**
 * Извлечь из базовой информации о процессе информацию о состоянии и дате.
 */
val IDPointWorkflowMainInfo.datedState: IDPointWorkflowDatedState
    get() = IDPointWorkflowDatedState(
        state,
        updateTime,
    )
