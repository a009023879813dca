package idpoint.domain.idpoint

/**
 * Извлечь информацию о завершении процесса из статуса.
 *
 * @return true, если процесс уже завершён
 */
val IDPointWorkflowState.isFinished: Boolean
    get() = this == IDPointWorkflowState.CANCELED ||
            this == IDPointWorkflowState.COMPLETE ||
            this == IDPointWorkflowState.ERROR ||
            this == IDPointWorkflowState.REJECT
