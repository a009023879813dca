package ru.ixberix.migrant.data.prefs

import ru.ixberix.migrant.data.prefs.model.RatingAction

/**
 * Counters and timestamps used to decide when to ask for a rating; the dev flags let testers skip
 * the toggle and border conditions.
 */
interface RateAppPrefs {

    /** Время последнего действия/перехода */
    var lastRatingActionDate: Long

    /** Тип последнего действия/перехода */
    var lastRatingAction: RatingAction

    /** Количество шарингов */
    var sharingCount: Int

    /** Время последнего шаринга */
    var lastSharingTime: Long

    /** Сколько раз сработала обработка успешно переданнной заявки */
    var successfulVerifiedMarkCount: Int

    /** Показана ли успешная обработка заявки в этом сеансе */
    var isSuccessHandledOrderShowed: Boolean

    /** Флаг для разработчика: игнорировать тогл оценки приложения */
    var isToggleForRateIgnoredByDev: Boolean

    /** Флаг для разработчика: игнорировать условие пересечения границы */
    var isBorderCrossIgnoredByDev: Boolean

    /** Сохраняет последнее действие/переход */
    fun saveAction(action: RatingAction)

    /** Увеличивает счетчик обработки заявки */
    fun trackSuccessfulVerifiedMark()

    /** Отслеживает показ */
    fun trackSuccessHandledOrderShowed()

    /**
     * Records one share, the event counted by sharingCount and timed by lastSharingTime.
     */
    fun trackSharing()

}
