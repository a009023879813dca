/*
 * Decides how each workflow state is shown: a StickerWithTitle that pairs a Sticker kind with a
 * Russian title. Most WAIT_ states get WAIT. PROGRESS goes to CERTIFICATE_ISSUE, VALIDATION,
 * WAIT_EXTERNAL_REVIEW, WAIT_OPERATOR_CONFIRMATION and WAIT_SCAN_UPLOAD. Only ERROR and REJECT get
 * FAILURE. The getter has no backing field, so each read builds a new StickerWithTitle.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain_presentation.common.Sticker
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.impl_window.common.common.T

/**
 * The return type is given explicitly. With no else branch, every IDPointWorkflowState needs a
 * case here, so a newly added state breaks the build until it is mapped.
 */
internal val IDPointWorkflowState.presentation
    get(): StickerWithTitle {
        return when (this) {
            // START is the only state whose title comes from String.waitRunning instead of a T
            // call, and the only one that uses DISABLE.
            IDPointWorkflowState.START -> StickerWithTitle(Sticker.DISABLE, String.waitRunning)
            IDPointWorkflowState.CERTIFICATE_ISSUE -> StickerWithTitle(
                Sticker.PROGRESS,
                T("Создание сертификата")
            )
            // BLANK, CANCEL and READY each belong to exactly one state: ACTIVE, CANCELED and
            // COMPLETE.
            IDPointWorkflowState.ACTIVE -> StickerWithTitle(Sticker.BLANK, T("В работе"))
            IDPointWorkflowState.CANCELED -> StickerWithTitle(Sticker.CANCEL, T("Отменено"))
            IDPointWorkflowState.ERROR -> StickerWithTitle(Sticker.FAILURE, T("Ошибка"))
            IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY -> StickerWithTitle(Sticker.WAIT, T("Оформление услуги"))
            IDPointWorkflowState.REJECT -> StickerWithTitle(Sticker.FAILURE, T("Отказано"))
            IDPointWorkflowState.COMPLETE -> StickerWithTitle(Sticker.READY, T("Завершено"))
            // VALIDATION and WAIT_EXTERNAL_REVIEW yield the same sticker and title, so the display
            // cannot tell these two states apart.
            IDPointWorkflowState.VALIDATION -> StickerWithTitle(
                Sticker.PROGRESS,
                T("Проверка данных")
            )
            IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE -> StickerWithTitle(
                Sticker.WAIT,
                T("Завершение выпуска сертификата")
            )
            IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION -> StickerWithTitle(
                Sticker.WAIT,
                T("Ожидание подтверждения клиента")
            )
            IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION -> StickerWithTitle(
                Sticker.WAIT,
                T("Ожидание идентификации клиента")
            )
            IDPointWorkflowState.WAIT_DECRYPTION -> StickerWithTitle(
                Sticker.WAIT,
                T("Ожидание файлов для расшифровки")
            )
            IDPointWorkflowState.WAIT_EXTERNAL_REVIEW -> StickerWithTitle(
                Sticker.PROGRESS,
                T("Проверка данных")
            )
            // Unlike the consumer waits above, which use WAIT, the operator wait is drawn with
            // PROGRESS.
            IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION -> StickerWithTitle(
                Sticker.PROGRESS,
                T("Ожидание подтверждения оператора")
            )
            IDPointWorkflowState.WAIT_ORGANIZATION_INFO -> StickerWithTitle(
                Sticker.WAIT,
                T("Ожидание данных клиента")
            )
            IDPointWorkflowState.WAIT_PKCS10 -> StickerWithTitle(
                Sticker.WAIT,
                T("Ожидание запроса на сертификат")
            )
            IDPointWorkflowState.WAIT_REENCRYPTE_KEYS -> StickerWithTitle(
                Sticker.WAIT,
                T("Ожидание перешифровки ключей")
            )
            IDPointWorkflowState.SIGN_REJECTED -> StickerWithTitle(
                Sticker.WAIT,
                T("Отказано в подписании")
            )
            IDPointWorkflowState.WAIT_SCAN_UPLOAD -> StickerWithTitle(
                Sticker.PROGRESS,
                T("Подписание бланка сертификата")
            )
            IDPointWorkflowState.WAIT_SECRET_KEY -> StickerWithTitle(
                Sticker.WAIT,
                T("Ожидание получения ключа защиты")
            )
            // Each value matches exactly one branch, so the order of the cases does not change any
            // result.
            IDPointWorkflowState.WAIT_SIGNATURE -> StickerWithTitle(
                Sticker.WAIT,
                T("Ожидает подписания")
            )
        }
    }
