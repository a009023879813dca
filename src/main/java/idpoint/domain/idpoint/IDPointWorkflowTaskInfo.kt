package idpoint.domain.idpoint

/**
 * Информация о задаче внешнего процесса.
 */
data class IDPointWorkflowTaskInfo(
    /**
     * Дополнительное описание.
     */
    val additionalDescription: String?,
    /**
     * Информация о внешней активности.
     */
    val externalActivity: IDPointExternalActivity?,
    /**
     * Ссылка для перехода.
     */
    val followingLink: String?,
    /**
     * Имя подписывающего.
     */
    val signerName: String?,
    /**
     * Вариант подписания.
     */
    val signingVariant: IDPointCertificateVariant,
)
