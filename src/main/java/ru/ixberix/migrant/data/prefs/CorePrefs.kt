package ru.ixberix.migrant.data.prefs

import kotlinx.coroutines.flow.Flow

/**
 * Prefs приложения.
 */
interface CorePrefs {

    /** флаг первого запуска приложеня */
    var firstStart: Boolean

    /** количество подряд открытий главного экрана */
    var mainScreenOpenCount: Int

    /** количество логинов пользователь**/
    var loginCount: Int

    /** информацию об идентификации пользователя (паспорт/инн/снилс) */
    var registrationInfo: String

    /** Используется для проверки условий показа шторки с возможностью включить
     * рабочий режим для получения услуг в государственных органах */
    var showSupportedLinksDialog: Boolean

    /**
     * Observable form of the check state, so subscribers also see later changes rather than just
     * one reading.
     */
    val supportLinksChecked: Flow<Boolean>

    /**
     * Has the same name as the flow above. Kotlin allows this because one is a function, so call
     * sites need the parentheses to reach it.
     */
    fun supportLinksChecked()

    /** Дата последнего показа шторки с возможностью включить рабочий режим для получения услуг в государственных органах */
    var lastSupportLinksDialogShowDate: String

    /** Идентификатор для Sentry */
    var issueIdSentry: String

    /** Дата последнего показа блока с поддержкой всех ссылок рядом с переключателем "Рабочий режим" */
    var lastSupportLinksBlockShowDate: String

    /** Флаг пропускать блокирующий дисклеймер */
    var blockingDisclaimerSkipped: Boolean

    /**
     * IDs of closed disclaimer snackbars; as a Set, closing the same ID twice stores it only once.
     */
    var closedDisclaimerSnackbarIds: Set<String>

    /** Тема приложения */
    var appTheme: Int

    /** дата последней отправки отчета в сервис обратной связи */
    var lastDaySendReport: String

    /** дата последнего показа обновления приложения */
    var lastDayShowingInAppUpdate: String

    val isShowBadgeProfileFlow: Flow<Boolean>

    /**
     * Inactual. Don't use it!
     */
    var isShowBadgeProfile: Boolean

    /**
     * Пароль для генерации ключей */
    var cryptoEnginePassword: String

}
