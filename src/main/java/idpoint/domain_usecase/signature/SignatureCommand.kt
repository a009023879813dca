package idpoint.domain_usecase.signature

/**
 * Sealed, so a when over commands must cover every case, and a new command forces each handler to
 * handle it.
 */
sealed interface SignatureCommand {
    data object Finish : SignatureCommand

    /**
     * Переподписать документы.
     */
    data object ResignDocuments : SignatureCommand

    /**
     * Отозвать подпись.
     */
    data object RemoveSigning : SignatureCommand

    /**
     * Если документы подписываются, то нужно их подписать.
     */
    data object SignDocuments : SignatureCommand

    /**
     * Отклонить документы с опциональным сообщением.
     */
    @JvmInline
    value class RejectDocuments(
        val message: String? = null
    ) : SignatureCommand

    /**
     * Восстановление подписания.
     */
    data object RepareSigning : SignatureCommand
}
