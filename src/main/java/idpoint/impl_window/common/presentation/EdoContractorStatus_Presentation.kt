/*
 * Maps a contractor's status to a sticker plus a title for display.
 */
package idpoint.impl_window.common.presentation

import idpoint.domain.edo.EdoContractorStatus
import idpoint.domain_presentation.common.Sticker
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.helper.shortFormatter

import iit.trustx.helper.toLocalDateTime

internal fun EdoContractorStatus.toPresentation(statusTime: Long?): StickerWithTitle =
    when (this) {
        // Only ACTIVE uses statusTime. A non-null time puts its short-formatted date into the
        // title, while a null time or a null format result falls back to the plain title.
        EdoContractorStatus.ACTIVE ->
            StickerWithTitle(
                Sticker.READY,
                statusTime?.let { time ->
                    time.toLocalDateTime().format(shortFormatter)?.let { formattedDate ->
                        T("Активен с %s").format(formattedDate)
                    }
                } ?: T("Активен"),
            )
        // DELETED, REJECTED and UNRELATED share the DISABLE sticker and differ only in title, and
        // REQUESTED is the only waiting state.
        EdoContractorStatus.DELETED -> StickerWithTitle(Sticker.DISABLE, T("Удален"))
        EdoContractorStatus.REJECTED -> StickerWithTitle(Sticker.DISABLE, T("Отклонен"))
        EdoContractorStatus.REQUESTED -> StickerWithTitle(Sticker.WAIT, T("Приглашен"))
        EdoContractorStatus.UNRELATED -> StickerWithTitle(Sticker.DISABLE, T("Не приглашен"))
    }
