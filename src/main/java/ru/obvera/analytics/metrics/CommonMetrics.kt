package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * Файл с нетиповыми метриками
 */
object CommonMetrics {

    //region deeplink
    fun deeplinkExternal(url: String, query: String) = Event(
        metricName = "deeplinkExternal",
        params = listOf(
            MetricsParam("deeplink", false, 0, null, ""),
            MetricsParam(
                "url", true, 1,
                regex = "^(https?:\\/\\/(?:www\\.|(?!www))[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|www\\.[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|https?:\\/\\/(?:www\\.|(?!www))[a-zA-Z0-9]+\\.[^\\s]{2,}|www\\.[a-zA-Z0-9]+\\.[^\\s]{2,}|gosuslugi:\\/\\/.*)$",
                title = "%s"
            ),
            MetricsParam("внешний", false, 2, null, ""),
            MetricsParam("query", true, 3, regex = "", title = "%s")
        ),
        parameters = listOf(
            url,
            query
        ),
        context = "common"
    )

    fun deeplinkInternal(url: String, query: String) = Event(
        metricName = "deeplinkInternal",
        params = listOf(
            MetricsParam("deeplink", false, 0, null, ""),
            MetricsParam(
                "url", true, 1,
                regex = "^(https?:\\/\\/(?:www\\.|(?!www))[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|www\\.[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|https?:\\/\\/(?:www\\.|(?!www))[a-zA-Z0-9]+\\.[^\\s]{2,}|www\\.[a-zA-Z0-9]+\\.[^\\s]{2,}|gosuslugi:\\/\\/.*)$",
                title = "%s"
            ),
            MetricsParam("внутренний", false, 2, null, ""),
            MetricsParam("query", true, 3, regex = "", title = "%s")
        ),
        parameters = listOf(
            url,
            query
        ),
        context = "common"
    )
    //endregion

    //region Clicks

    fun tapTutorial(idTutorial: String) = Event(
        metricName = "tapTutorial",
        params = listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("профиль", false, 1, null, ""),
            MetricsParam("idTutorial", true, 2, regex = "^[aA-zZ0-9_\\-]{0,40}$", title = "%s"),
            MetricsParam("закрыть", false, 3, null, "")
        ),
        parameters = listOf(
            idTutorial
        ),
        context = "common"
    )

    /**
     * Tab bar events take no arguments. Every MetricsParam is a fixed label (second argument
     * false), and parameters is empty. Position 1 names the tab and position 2 is "онлайн" in
     * every tabbar event.
     */
    fun tabbarMain() = Event(
        metricName = "tabbarMain",
        params = listOf(
            MetricsParam("tabbar", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("онлайн", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun tabbarService() = Event(
        metricName = "tabbarService",
        params = listOf(
            MetricsParam("tabbar", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("онлайн", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun tabbarPay() = Event(
        metricName = "tabbarPay",
        params = listOf(
            MetricsParam("tabbar", false, 0, null, ""),
            MetricsParam("платежи", false, 1, null, ""),
            MetricsParam("онлайн", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun tabbarDocs() = Event(
        metricName = "tabbarDocs",
        params = listOf(
            MetricsParam("tabbar", false, 0, null, ""),
            MetricsParam("документы", false, 1, null, ""),
            MetricsParam("онлайн", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun tabbarProfile() = Event(
        metricName = "tabbarProfile",
        params = listOf(
            MetricsParam("tabbar", false, 0, null, ""),
            MetricsParam("профиль", false, 1, null, ""),
            MetricsParam("онлайн", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    /**
     * Same shape as the other tabbar events. Only the tab label at position 1 changes.
     */
    fun tabbarRobotMax() = Event(
        metricName = "tabbarRobotMax",
        params = listOf(
            MetricsParam("tabbar", false, 0, null, ""),
            MetricsParam("робот макс", false, 1, null, ""),
            MetricsParam("онлайн", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    /**
     * et uses the same regex as push: up to 20 upper-case Latin letters and underscores.
     * "NEW_MESSAGE" fits and "new_message" does not. typeAction is meant to carry "нажатие" or
     * "свайп". The two variable entries are filled from parameters in order, et first and then
     * typeAction.
     */
    fun tapNonAuthPush(et: String, typeAction: String) = Event(
        metricName = "tapNonAuthPush",
        params = listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("профиль", false, 1, null, ""),
            MetricsParam("et", true, 2, regex = "^[A-Z_]{0,20}$", title = "%s"),
            MetricsParam("typeAction", true, 3, regex = "^(нажатие)|(свайп)$", title = "%s")
        ),
        parameters = listOf(
            et,
            typeAction
        ),
        context = "common"
    )

    /**
     * Quick action events have no variable entries. The fixed label at position 3 names the
     * action. tapQuickActionRobotMax and tapQuickActionGocsan follow the same shape.
     */
    fun tapQuickActionWallet() = Event(
        metricName = "tapQuickActionWallet",
        params = listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("быстрые действия", false, 2, null, ""),
            MetricsParam("предъявить документ", false, 3, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun tapQuickActionRobotMax() = Event(
        metricName = "tapQuickActionRobotMax",
        params = listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("быстрые действия", false, 2, null, ""),
            MetricsParam("найти в приложении", false, 3, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun tapQuickActionGocsan() = Event(
        metricName = "tapQuickActionGocsan",
        params = listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("быстрые действия", false, 2, null, ""),
            MetricsParam("сканировать", false, 3, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )
    //endregion

    //region Errors

    /**
     * Параметры:
    httpStatus - код http ошибки, только 4xx и 5xx
    Примеры: 401, 406, 404
    errorMessage - поясняющий текст ошибки
    Регекс ограничивает его длину 40 символами
     */
    fun errorConfig(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        metricName = "errorConfig",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("запрос конфигурации", false, 2, null, ""),
            MetricsParam("/esia-rs/api/public/v/profile/config", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, regex = "^[45]{1}[0-9]{2}$", title = "%s"),
            MetricsParam("errorMessage", true, 6, regex = "^.{0,40}$", title = "%s")
        ),
        parameters = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        context = "common"
    )
    /**
     * Every error event uses one layout: "error", the section, the action text, the endpoint path,
     * then httpStatus at position 4 and errorMessage at position 6. A new error event should copy
     * these positions exactly. The regex ^[45]{1}[0-9]{2}$ takes only three-digit codes that start
     * with 4 or 5, so 404 and 503 match while 302 and 4040 do not. errorMessage matches up to 40
     * characters on a single line, because . does not match a line break. A 41-character message
     * or a two-line message does not match.
     */
    fun errorReqsfullCancel(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        metricName = "errorReqsfullCancel",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("отмена запущенного реквеста", false, 2, null, ""),
            MetricsParam("/rs/prns/ID/reqsfull/ID/cancel", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, regex = "^[45]{1}[0-9]{2}$", title = "%s"),
            MetricsParam("errorMessage", true, 6, regex = "^.{0,40}$", title = "%s")
        ),
        parameters = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        context = "common"
    )
    /**
     * The path is a fixed label with ID written in place of a real identifier, so its text is the
     * same for every user.
     */
    fun errorUpAl(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        metricName = "errorUpAl",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("отправить на проверку документы", false, 2, null, ""),
            MetricsParam("/esia-rs/api/public/v/prns/ID/up", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, regex = "^[45]{1}[0-9]{2}$", title = "%s"),
            MetricsParam("errorMessage", true, 6, regex = "^.{0,40}$", title = "%s")
        ),
        parameters = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        context = "common"
    )
    /**
     * Same layout as errorUpAl. Only the action text at position 2 and the path at position 3
     * differ.
     */
    fun errorPrnsOid(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        metricName = "errorPrnsOid",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("получение документа", false, 2, null, ""),
            MetricsParam("/esia-rs/api/public/v/prns/ID", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, regex = "^[45]{1}[0-9]{2}$", title = "%s"),
            MetricsParam("errorMessage", true, 6, regex = "^.{0,40}$", title = "%s")
        ),
        parameters = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        context = "common"
    )
    /**
     * Unlike the neighbouring error events, this one is filed under "документы" at position 1
     * instead of "авторизация".
     */
    fun errorData(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        metricName = "errorData",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("документы", false, 1, null, ""),
            MetricsParam("получение qr", false, 2, null, ""),
            MetricsParam("/api/gosdocsService/v/data", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, regex = "^[45]{1}[0-9]{2}$", title = "%s"),
            MetricsParam("errorMessage", true, 6, regex = "^.{0,40}$", title = "%s")
        ),
        parameters = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        context = "common"
    )
    /**
     * The "?embed" suffix on the path label is the only thing that separates this path from the
     * one in errorPrnsOid.
     */
    fun errorEmbed(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        metricName = "errorEmbed",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("запрос личных данных", false, 2, null, ""),
            MetricsParam("/esia-rs/api/public/v/prns/ID?embed", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, regex = "^[45]{1}[0-9]{2}$", title = "%s"),
            MetricsParam("errorMessage", true, 6, regex = "^.{0,40}$", title = "%s")
        ),
        parameters = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        context = "common"
    )
    /**
     * Same shape as errorEmbed, but for the contact data request. The path label keeps its own
     * "?embed" suffix.
     */
    fun errorEmbedCtts(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        metricName = "errorEmbedCtts",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("запрос контактных данных", false, 2, null, ""),
            MetricsParam("/esia-rs/api/public/v/rs/prns/ID/ctts?embed", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, regex = "^[45]{1}[0-9]{2}$", title = "%s"),
            MetricsParam("errorMessage", true, 6, regex = "^.{0,40}$", title = "%s")
        ),
        parameters = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        context = "common"
    )
    /**
     * httpStatus is an Int and errorMessage is a String. parameters is typed List<Any> so both fit
     * in one list, in the same order as the variable entries.
     */
    fun errorReqsfull(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        metricName = "errorReqsfull",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("получение списка запущенных реквестов", false, 2, null, ""),
            MetricsParam(" /rs/prns/ID/reqsfull", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, regex = "^[45]{1}[0-9]{2}$", title = "%s"),
            MetricsParam("errorMessage", true, 6, regex = "^.{0,40}$", title = "%s")
        ),
        parameters = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        context = "common"
    )
    fun errorScopes(
        httpStatus: Int, errorMessage: String
    ) = Event(
        metricName = "errorScopes",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("запрос согласия на получение данных", false, 2, null, ""),
            MetricsParam("/prns/ID/issued/permissions/digital/scopes", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, regex = "^[45]{1}[0-9]{2}$", title = "%s"),
            MetricsParam("errorMessage", true, 6, regex = "^.{0,40}$", title = "%s")
        ),
        parameters = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        context = "common"
    )

    /**
     * ёЁ are listed apart because the Cyrillic range А-я does not include Ё or ё. A screen name of
     * up to 40 characters built from digits, Cyrillic and Latin letters, hyphen, slash and space
     * fits, for example "Главная 2/3". An empty string fits too, because of {0,40}.
     */
    fun openErrorScreenProfile(screenName: String) = Event(
        metricName = "openErrorScreenProfile",
        params = listOf(
            MetricsParam("open_error_screen", false, 0, null, ""),
            MetricsParam("профиль", false, 1, null, ""),
            MetricsParam("screenName", true, 2, regex = "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,40}$", title = "%s")
        ),
        parameters = listOf(screenName),
        context = "common"
    )

    fun openErrorScreenAuth(screenName: String) = Event(
        metricName = "openErrorScreenAuth",
        params = listOf(
            MetricsParam("open_error_screen", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("screenName", true, 2, regex = "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,40}$", title = "%s")
        ),
        parameters = listOf(screenName),
        context = "common"
    )

    /**
     * Same screenName rule as openErrorScreenProfile. Only the section label at position 1
     * changes.
     */
    fun openErrorScreenDocs(screenName: String) = Event(
        metricName = "openErrorScreenDocs",
        params = listOf(
            MetricsParam("open_error_screen", false, 0, null, ""),
            MetricsParam("документы", false, 1, null, ""),
            MetricsParam("screenName", true, 2, regex = "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,40}$", title = "%s")
        ),
        parameters = listOf(screenName),
        context = "common"
    )

    fun openErrorScreenMain(screenName: String) = Event(
        metricName = "openErrorScreenMain",
        params = listOf(
            MetricsParam("open_error_screen", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("screenName", true, 2, regex = "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,40}$", title = "%s")
        ),
        parameters = listOf(screenName),
        context = "common"
    )

    fun openErrorScreenService(screenName: String) = Event(
        metricName = "openErrorScreenService",
        params = listOf(
            MetricsParam("open_error_screen", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("screenName", true, 2, regex = "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,40}$", title = "%s")
        ),
        parameters = listOf(screenName),
        context = "common"
    )
    //endregion

    //region Tech

    /**
     * Параметры:
     * healthErrorCode - код ошибки health центра
     * urlscheme - ссылка, до 50 символов
     */
    fun techHealthReportSendError(
        healthErrorCode: String,
        urlscheme: String
    ) = Event(
        metricName = "techHealthReportSendError",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("healthreportsenderror", false, 1, null, ""),
            MetricsParam("healthErrorCode", true, 2, regex = "^[aA-zZ0-9_]{0,30}$", title = "%s"),
            MetricsParam("urlscheme", true, 3, regex = "^[ёЁaА-яЯaA-zZ0-9\\-.:&!?\" \"+]{0,50}$", title = "%s")
        ),
        parameters = listOf(
            healthErrorCode,
            urlscheme
        ),
        context = "common"
    )

    /**
     * Параметры:
     * isEnabled - true - есть root, false - root не обнаружен
     * true|false
     */
    fun techRootDevices(isEnabled: Boolean) = Event(
        metricName = "techRootDevices",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("root status", false, 1, null, ""),
            MetricsParam("isEnabled", true, 2, regex = "false|true", title = "%s")
        ),
        parameters = listOf<Any>(isEnabled),
        context = "common"
    )

    /**
     * параметры:
     * network - тип сети
     *
     * vpn - состояние vpn
     * vpn_on - vpn включен
     * vpn_off - vpn выключен
     * vpn_unknown - статус неизвестен
     *
     * health - параметры сети и среды
     */
    fun tech(
        network: String,
        vpn: String,
        health: String
    ) = Event(
        metricName = "tech",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ping", false, 1, null, ""),
            MetricsParam("network", true, 2, regex = "^[aA-zZ0-9]{0,11}$", title = "%s"),
            MetricsParam("vpn", true, 3, regex = "^(vpn_on)|(vpn_off)|(vpn_unknown)$", title = "%s"),
            MetricsParam("health", true, 4, regex = "^[aA-zZ0-9=&.]{0,80}$", title = "%s")
        ),
        parameters = listOf(
            network,
            vpn,
            health
        ),
        context = "common"
    )

    // Метрики результата проверки подлинности фото

    fun techTrustedPhotoSecurityUnknownError(
        isFullCheck: Boolean,
        timing: Int
    ) = Event(
        metricName = "techTrustedPhotoSecurityUnknownError",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("безопасность подтвержденного фото", false, 1, null, ""),
            MetricsParam("полная проверка не возможна", false, 2, null, ""),
            MetricsParam("isFullCheck", true, 3, regex = "false|true", title = "%s"),
            MetricsParam("timing", true, 4, regex = "^[0-9]{0,5}$", title = "%s")
        ),
        parameters = listOf<Any>(
            isFullCheck,
            timing
        ),
        context = "common"
    )

    /**
     * timing has to be between 0 and 99999 to fit ^[0-9]{0,5}$ when written as text. 1234 fits.
     * 100000 has six digits, so it does not match. A negative value starts with a minus sign, so
     * it does not match either. isFullCheck is written as true or false.
     */
    fun techTrustedPhotoSecuritySignError(
        isFullCheck: Boolean,
        timing: Int
    ) = Event(
        metricName = "techTrustedPhotoSecuritySignError",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("безопасность подтвержденного фото", false, 1, null, ""),
            MetricsParam("ошибка подписи", false, 2, null, ""),
            MetricsParam("isFullCheck", true, 3, regex = "false|true", title = "%s"),
            MetricsParam("timing", true, 4, regex = "^[0-9]{0,5}$", title = "%s")
        ),
        parameters = listOf<Any>(
            isFullCheck,
            timing
        ),
        context = "common"
    )

    /**
     * Unlike the other trusted-photo events, this one carries no isFullCheck or timing and takes
     * no arguments.
     */
    fun techTrustedPhotoSecurityTagError() = Event(
        metricName = "techTrustedPhotoSecurityTagError",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("безопасность подтвержденного фото", false, 1, null, ""),
            MetricsParam("ошибка метаданных фото", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    /**
     * Shares positions and regexes with the sign-error and unknown-error events. Only the result
     * label at position 2 differs.
     */
    fun techTrustedPhotoSecuritySuccess(
        isFullCheck: Boolean,
        timing: Int
    ) = Event(
        metricName = "techTrustedPhotoSecuritySuccess",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("безопасность подтвержденного фото", false, 1, null, ""),
            MetricsParam("проверка пройдена", false, 2, null, ""),
            MetricsParam("isFullCheck", true, 3, regex = "false|true", title = "%s"),
            MetricsParam("timing", true, 4, regex = "^[0-9]{0,5}$", title = "%s")
        ),
        parameters = listOf<Any>(
            isFullCheck,
            timing
        ),
        context = "common"
    )

    /**
     * iOS counterpart of techAndroidSecurity. Both carry isSuccess at position 3 and differ only
     * in the platform label at position 1.
     */
    fun techIOSSecurity(isSuccess: Boolean) = Event(
        metricName = "techIOSSecurity",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ios security", false, 1, null, ""),
            MetricsParam("проверки пройдены", false, 2, null, ""),
            MetricsParam("isSuccess", true, 3, regex = "false|true", title = "%s")
        ),
        parameters = listOf<Any>(isSuccess),
        context = "common"
    )
    fun techAndroidSecurity(isSuccess: Boolean) = Event(
        metricName = "techAndroidSecurity",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("проверки пройдены", false, 2, null, ""),
            MetricsParam("isSuccess", true, 3, regex = "false|true", title = "%s")
        ),
        parameters = listOf<Any>(isSuccess),
        context = "common"
    )

    /**
     * The flag events from here to the end of the region take no arguments. Position 1 names the
     * platform group, "ios security" or "android security", and position 2 names the detected
     * condition. Sending the event is itself the signal.
     */
    fun techIOSJailbreakStatus() = Event(
        metricName = "techIOSJailbreakStatus",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ios security", false, 1, null, ""),
            MetricsParam("jailbreak on", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun techAndroidRootApps() = Event(
        metricName = "techAndroidRootApps",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("root manage apps", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun techAndroidRootNative() = Event(
        metricName = "techAndroidRootNative",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("root native check", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun techAndroidRootDangerProps() = Event(
        metricName = "techAndroidRootDangerProps",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("root danger props", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun techAndroidTestKeys() = Event(
        metricName = "techAndroidTestKeys",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("test keys", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun techAndroidRWPaths() = Event(
        metricName = "techAndroidRWPaths",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("read write paths", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun techAndroidCableConnected() = Event(
        metricName = "techAndroidCableConnected",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("cable connected", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun techAndroidDebugger() = Event(
        metricName = "techAndroidDebugger",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("debugger connected", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun techIOSBundleId() = Event(
        metricName = "techIOSBundleId",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ios security", false, 1, null, ""),
            MetricsParam("bundleid changed", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    /**
     * "debugger connected" is also the label in techAndroidDebugger. Only the platform group at
     * position 1 tells the two events apart.
     */
    fun techIOSDebugger() = Event(
        metricName = "techIOSDebugger",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ios security", false, 1, null, ""),
            MetricsParam("debugger connected", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun techIOSSimulator() = Event(
        metricName = "techIOSSimulator",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ios security", false, 1, null, ""),
            MetricsParam("simulator mode", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun techIOSReverseEngineering() = Event(
        metricName = "techIOSReverseEngineering",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ios security", false, 1, null, ""),
            MetricsParam("reverse engineering", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    fun techAndroidEmulator() = Event(
        metricName = "techAndroidEmulator",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("emulator", false, 2, null, "")
        ),
        parameters = emptyList(),
        context = "common"
    )

    //endregion

    //region Screen

    fun conditionScreenshot(screenName: String) = Event(
        metricName = "conditionScreenshot",
        params = listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("скриншот экрана", false, 1, null, ""),
            MetricsParam("screenName", true, 2, regex = "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,40}$", title = "%s")
        ),
        parameters = listOf(screenName),
        context = "common"
    )

    /**
     * Shares the idTutorial regex with tapTutorial: at most 40 characters, and an empty id matches
     * as well. Keep both regexes the same so that one id fits both events.
     */
    fun openScreenTutorial(idTutorial: String) = Event(
        metricName = "openScreenTutorial",
        params = listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("профиль", false, 1, null, ""),
            MetricsParam("idTutorial", true, 2, regex = "^[aA-zZ0-9_\\-]{0,40}$", title = "%s")
        ),
        parameters = listOf(
            idTutorial
        ),
        context = "common"
    )
    //endregion

    //region push

    /**
     * параметры:
     *
     * et - тип пуша из поля метаданных et,
     * в верхнем регистре и через нижнее подчеркивание
     *
     * screenParams - параметры экрана, до 30 символов
     */
    fun push(et: String, screenParams: String) = Event(
        metricName = "push",
        params = listOf(
            MetricsParam("push", false, 0, null, ""),
            MetricsParam("et", true, 1, regex = "^[A-Z_]{0,20}$", title = "%s"),
            MetricsParam("screenParams", true, 2, regex = "^[ёЁaА-яЯaA-zZ0-9 ]{0,30}$", title = "%s")
        ),
        parameters = listOf(
            et,
            screenParams
        ),
        context = "common"
    )
    //endregion
}
