package idpoint.domain.idpoint

/**
 * Обобщающая информация о состоянии внешнего процесса.
 */
data class IDPointWorkflowStateInfo(
    /**
     * Статус процесса.
     */
    val datedState: IDPointWorkflowDatedState,
    /**
     * Возможное текстовое сообщение (уточнение) к статусу.
     */
    val stateMessage: String?,
    /**
     * Код ошибки.
     */
    val error: IDPointWorkflowError?,
    /**
     * Возможное текстовое сообщение ошибки.
     */
    val errorMessage: String?,
)
