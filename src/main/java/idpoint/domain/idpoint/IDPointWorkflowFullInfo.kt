package idpoint.domain.idpoint

/**
 * Полная информация о задаче или обьекте
 */
data class IDPointWorkflowFullInfo(
    val type: IDPointWorkflowType,
    val role: IDPointRole,
    val title: String?,
    val createTime: Long?,
    val updateTime: Long?,
    val state: IDPointWorkflowState,
    val stateMessage: String?,
    val error: IDPointWorkflowError?,
    val errorMessage: String?,
    val certificateFields: IDPointCertificateFields?,
    val certificateState: IDPointCertificateState,
    val certificateVariant: IDPointCertificateVariant,
    val contractorName: String?,
    val documentsArchive: String?,
)
