package idpoint.domain.idpoint

/**
 * Фильтр задач или обьектов.
 */
data class IDPointWorkflowFilter(
    val state: IDPointWorkflowState? = null,
    val type: List<IDPointWorkflowType> = emptyList(),
    val periodFrom: Long? = null,
    val periodTo: Long? = null,
)
