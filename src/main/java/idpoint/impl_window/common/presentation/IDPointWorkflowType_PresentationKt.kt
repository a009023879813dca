/*
 * Turns workflow types, roles, certificate variants and states into display text and
 * StickerWithTitle values. getPresentation gives one fixed title per type, and presentation swaps
 * in role-specific text for certificate issuing and reissuing when a role is given. toFullMessage
 * picks a READY, FAILURE or PROGRESS sticker from the state. toShortMessage takes its sticker from
 * the state's own presentation and adds special titles only for document signing. Both add a time
 * description only to finished messages.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWorkflowError
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain.idpoint.isFinished
import idpoint.domain_presentation.common.Sticker
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.impl_window.common.common.T

/**
 * The when has no else branch, so a new enum constant will not compile until it gets a title here.
 * ORGANIZATION_INFORMATION_RECEIVING and UNIVERSAL reuse the titles of CERTIFICATE_ISSUING and
 * DOCUMENT_SIGNING.
 */
fun IDPointWorkflowType.getPresentation() = when (this) {
    IDPointWorkflowType.DOCUMENT_SIGNING -> T("Подпись документов")
    IDPointWorkflowType.IDENTIFICATION -> T("Регистрация клиента")
    IDPointWorkflowType.CERTIFICATE_ISSUING -> T("Создание сертификата ЭП")
    IDPointWorkflowType.CERTIFICATE_REISSUING -> T("Перевыпуск сертификата ЭП")
    IDPointWorkflowType.BLANK -> T("Подготовка услуги")
    IDPointWorkflowType.FILE_DECRYPTION -> T("Расшифровка данных")
    IDPointWorkflowType.TLS_CERTIFICATE_REISSUING -> T("Перевыпуск сертификата аутентификации")
    IDPointWorkflowType.EXTERNAL_ACTIVITY -> T("Оформление услуги")
    IDPointWorkflowType.ORGANIZATION_INFORMATION_RECEIVING -> T("Создание сертификата ЭП")
    IDPointWorkflowType.UNIVERSAL -> T("Подпись документов")
}

/**
 * A null role falls back to getPresentation. For DOCUMENT_SIGNING both branches give the same
 * text, so only the issuing and reissuing results depend on the role.
 */
fun IDPointWorkflowType.presentation(role: IDPointRole?) = when (this) {
    IDPointWorkflowType.DOCUMENT_SIGNING -> if (role == null) getPresentation() else T("Подпись документов") // описание статично
    IDPointWorkflowType.IDENTIFICATION -> T("Регистрация клиента")
    IDPointWorkflowType.CERTIFICATE_ISSUING -> if (role == null) getPresentation() else role.readableCertificateIssuingDescription
    IDPointWorkflowType.CERTIFICATE_REISSUING -> if (role == null) getPresentation() else role.readableCertificateReissuingDescription
    IDPointWorkflowType.BLANK -> T("Подготовка услуги")
    IDPointWorkflowType.FILE_DECRYPTION -> T("Расшифровка данных")
    IDPointWorkflowType.TLS_CERTIFICATE_REISSUING -> T("Перевыпуск сертификата аутентификации")
    IDPointWorkflowType.EXTERNAL_ACTIVITY -> T("Оформление услуги")
    IDPointWorkflowType.ORGANIZATION_INFORMATION_RECEIVING -> T("Создание сертификата ЭП")
    IDPointWorkflowType.UNIVERSAL -> T("Подпись документов")
}

fun IDPointWorkflowType.getCompleteExclamation(): String {
    return when (this) {
        IDPointWorkflowType.DOCUMENT_SIGNING -> T("Документы подписаны")
        IDPointWorkflowType.IDENTIFICATION -> T("Регистрация завершена")
        IDPointWorkflowType.CERTIFICATE_ISSUING -> T("Сертификат создан")
        IDPointWorkflowType.CERTIFICATE_REISSUING -> T("Сертификат создан")
        IDPointWorkflowType.BLANK -> T("Завершено")
        IDPointWorkflowType.FILE_DECRYPTION -> T("Документы расшифрованы")
        IDPointWorkflowType.TLS_CERTIFICATE_REISSUING -> T("Сертификат создан")
        IDPointWorkflowType.EXTERNAL_ACTIVITY -> T("Оформление услуги завершено")
        IDPointWorkflowType.ORGANIZATION_INFORMATION_RECEIVING -> T("Завершено")
        IDPointWorkflowType.UNIVERSAL -> T("Документы подписаны")
    }
}

/**
 * Only COMPLETE reads role, certificateVariant and time. Only REJECT, ERROR and CANCELED read
 * error and errorMessage.
 */
fun IDPointWorkflowType.toFullMessage(
    role: IDPointRole,
    certificateVariant: IDPointCertificateVariant,
    state: IDPointWorkflowState,
    stateMessage: String?,
    error: IDPointWorkflowError?,
    errorMessage: String?,
    time: Long?
) = when (state) {
    IDPointWorkflowState.COMPLETE -> {
        var message = when (this) {
            IDPointWorkflowType.DOCUMENT_SIGNING -> certificateVariant.toCompleteFullMessage(role)
            else -> getCompleteExclamation()
        }
        // For example, COMPLETE with a time gives the completion text, a space, then the date
        // description. With a null time the text stands alone.
        if (time != null) {
            message += " " + time.workflowDateDescription
        }
        StickerWithTitle(
            sticker = Sticker.READY,
            title = message
        )
    }

    IDPointWorkflowState.REJECT,
    IDPointWorkflowState.ERROR,
    IDPointWorkflowState.CANCELED -> {
        // The title falls back in order: errorMessage, then the error's presentation, then
        // stateMessage, then the state's default title.
        StickerWithTitle(
            sticker = Sticker.FAILURE,
            title = errorMessage ?: error?.presentation
            ?: stateMessage ?: state.presentation.title
        )

    }

    else -> {
        // Every other state counts as in progress, and a non-null stateMessage replaces the
        // state's default title.
        StickerWithTitle(
            sticker = Sticker.PROGRESS,
            title = stateMessage ?: state.presentation.title
        )
    }
}

fun IDPointWorkflowType.toShortMessage(
    role: IDPointRole,
    certificateVariant: IDPointCertificateVariant,
    state: IDPointWorkflowState,
    stateMessage: String?,
    time: Long?
) = with (state.presentation) {
    var title = this.title

    // The label is needed because inside with, plain this refers to the state presentation, not
    // the workflow type.
    if (this@toShortMessage == IDPointWorkflowType.DOCUMENT_SIGNING) { //особый текст - только для процесса подписи
        when (state) {
            IDPointWorkflowState.WAIT_SIGNATURE -> {
                if (time != null) {
                    // Without a time, WAIT_SIGNATURE keeps the state's default title.
                    title = T("Получено %s").format(time.workflowDateDescription)
                }
            }

            IDPointWorkflowState.COMPLETE -> {
                title = certificateVariant.toCompleteShortMessage(role)
            }

            else -> {}
        }
    }

    // Finished states ignore stateMessage and append the time when one is given. Unfinished states
    // prefer a non-null stateMessage, even over the received-time title set above for
    // WAIT_SIGNATURE.
    var message = if (state.isFinished) {
        if (time != null) {
            title + " " + time.workflowDateDescription
        } else title
    } else stateMessage ?: title

    StickerWithTitle(
        sticker = sticker,
        title = message
    )
}
