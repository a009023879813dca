package idpoint.domain.idpoint

/**
 * Состояние задачи или обьекта c указанием времени
 */
data class IDPointWorkflowDatedState(
    val state: IDPointWorkflowState,
    val time: Long? = null
)
