/*
 * Turns each workflow error into the message the user sees: a fixed Russian string passed to T.
 * The property has no backing field, so every read runs the when again.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.idpoint.IDPointWorkflowError
import idpoint.impl_window.common.common.T

/**
 * There is no else branch, so the when must name every IDPointWorkflowError value, and a new value
 * will not compile until it gets a message here.
 */
internal val IDPointWorkflowError.presentation
    get() = when (this) {
        IDPointWorkflowError.CERTIFICATE_REVOKED -> T("Сертификат отозван.")
        IDPointWorkflowError.DECRYPT_ERROR -> T("Не удалось расшифровать некоторые файлы.")
        // The \n splits this message over two lines.
        IDPointWorkflowError.IDENTIFICATION_REJECT -> T("Идентификация отклонена.\nОбратитесь в службу поддержки.")
        IDPointWorkflowError.IDENTIFICATION_TIMEOUT -> T("Истек срок ожидания завершения идентификации.")
        IDPointWorkflowError.IMPOSSIBLE_DECRYPT -> T("Невозможно расшифровать документ. Получен некорректный файл.")
        IDPointWorkflowError.SIGN_REJECT -> T("Заявка на подписание документов удалена.")
        IDPointWorkflowError.SIGN_TIMEOUT -> T("Истек срок ожидания подписания документов.")
        IDPointWorkflowError.SCAN_TIMEOUT -> T("Истек срок ожидания загрузки скан-копий документов.")
        IDPointWorkflowError.WORKFLOW_TIMEOUT -> T("Истёк срок ожидания действия пользователя")
    }
