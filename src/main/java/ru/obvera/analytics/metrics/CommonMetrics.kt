/*
 * Builds analytics Event descriptors for app-wide actions: deeplinks, tab bar and quick-action
 * taps, HTTP and screen errors, device security and network checks, screenshots, tutorials and
 * pushes. Each factory returns a new Event whose id repeats the factory's own name and whose
 * feature is "common". Its params list mixes two kinds of MetricsParam. Fixed labels pass false, a
 * null validator and an empty format, and spell out a category path by position. Variable slots
 * pass true, a regex and "%s". The values list supplies one argument per variable slot, in the
 * same order as their positions. The object holds no state, so the factories can be called in any
 * order; nothing here validates, formats or sends an event.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * Файл с нетиповыми метриками
 */
object CommonMetrics {

    //region deeplink
    fun deeplinkExternal(url: String, query: String) = Event(
        id = "deeplinkExternal",
        params = listOf(
            MetricsParam("deeplink", false, 0, null, ""),
            MetricsParam(
                "url", true, 1,
                validator = "^(https?:\\/\\/(?:www\\.|(?!www))[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|www\\.[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|https?:\\/\\/(?:www\\.|(?!www))[a-zA-Z0-9]+\\.[^\\s]{2,}|www\\.[a-zA-Z0-9]+\\.[^\\s]{2,}|gosuslugi:\\/\\/.*)$",
                format = "%s"
            ),
            MetricsParam("внешний", false, 2, null, ""),
            MetricsParam("query", true, 3, validator = "", format = "%s")
        ),
        values = listOf(
            url,
            query
        ),
        feature = "common"
    )

    fun deeplinkInternal(url: String, query: String) = Event(
        id = "deeplinkInternal",
        params = listOf(
            MetricsParam("deeplink", false, 0, null, ""),
            MetricsParam(
                "url", true, 1,
                validator = "^(https?:\\/\\/(?:www\\.|(?!www))[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|www\\.[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|https?:\\/\\/(?:www\\.|(?!www))[a-zA-Z0-9]+\\.[^\\s]{2,}|www\\.[a-zA-Z0-9]+\\.[^\\s]{2,}|gosuslugi:\\/\\/.*)$",
                format = "%s"
            ),
            MetricsParam("внутренний", false, 2, null, ""),
            MetricsParam("query", true, 3, validator = "", format = "%s")
        ),
        values = listOf(
            url,
            query
        ),
        feature = "common"
    )
    //endregion

    //region Clicks

    fun tapTutorial(idTutorial: String) = Event(
        id = "tapTutorial",
        params = listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("профиль", false, 1, null, ""),
            MetricsParam("idTutorial", true, 2, validator = "^[aA-zZ0-9_\\-]{0,40}$", format = "%s"),
            MetricsParam("закрыть", false, 3, null, "")
        ),
        values = listOf(
            idTutorial
        ),
        feature = "common"
    )

    /**
     * This is the first of six tabbar factories that share the tabbar / section / онлайн path and
     * take no arguments. Since none of their params is variable, values stays empty, and only the
     * label at position 1 changes from one tab to the next.
     */
    fun tabbarMain() = Event(
        id = "tabbarMain",
        params = listOf(
            MetricsParam("tabbar", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("онлайн", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Same three-label tabbar path as tabbarMain, with услуги as the section label at position 1.
     */
    fun tabbarService() = Event(
        id = "tabbarService",
        params = listOf(
            MetricsParam("tabbar", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("онлайн", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Same tabbar path, with платежи at position 1; there are no variable slots, so values is
     * empty.
     */
    fun tabbarPay() = Event(
        id = "tabbarPay",
        params = listOf(
            MetricsParam("tabbar", false, 0, null, ""),
            MetricsParam("платежи", false, 1, null, ""),
            MetricsParam("онлайн", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Same tabbar path, with документы at position 1.
     */
    fun tabbarDocs() = Event(
        id = "tabbarDocs",
        params = listOf(
            MetricsParam("tabbar", false, 0, null, ""),
            MetricsParam("документы", false, 1, null, ""),
            MetricsParam("онлайн", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Same tabbar path, with профиль at position 1. It shares that label with tapTutorial and
     * tapNonAuthPush, but those are told apart by their leading tap label.
     */
    fun tabbarProfile() = Event(
        id = "tabbarProfile",
        params = listOf(
            MetricsParam("tabbar", false, 0, null, ""),
            MetricsParam("профиль", false, 1, null, ""),
            MetricsParam("онлайн", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Same tabbar path, with робот макс at position 1. It is the tab-bar counterpart of
     * tapQuickActionRobotMax, which logs under главная instead.
     */
    fun tabbarRobotMax() = Event(
        id = "tabbarRobotMax",
        params = listOf(
            MetricsParam("tabbar", false, 0, null, ""),
            MetricsParam("робот макс", false, 1, null, ""),
            MetricsParam("онлайн", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Two variable slots follow the tap / профиль prefix. The et pattern takes only uppercase
     * Latin letters and underscores, up to 20 characters; for example ABC_DEF passes, while
     * lowercase abc or a 21-character code fails. The typeAction pattern names the two accepted
     * words, нажатие and свайп. The values list must keep et before typeAction to line up with
     * positions 2 and 3.
     */
    fun tapNonAuthPush(et: String, typeAction: String) = Event(
        id = "tapNonAuthPush",
        params = listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("профиль", false, 1, null, ""),
            MetricsParam("et", true, 2, validator = "^[A-Z_]{0,20}$", format = "%s"),
            MetricsParam("typeAction", true, 3, validator = "^(нажатие)|(свайп)$", format = "%s")
        ),
        values = listOf(
            et,
            typeAction
        ),
        feature = "common"
    )

    /**
     * This is the first of three quick-action factories with a four-label path tap / главная /
     * быстрые действия / action. They take no arguments and differ only in the label at position
     * 3.
     */
    fun tapQuickActionWallet() = Event(
        id = "tapQuickActionWallet",
        params = listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("быстрые действия", false, 2, null, ""),
            MetricsParam("предъявить документ", false, 3, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Same quick-action path, ending in найти в приложении.
     */
    fun tapQuickActionRobotMax() = Event(
        id = "tapQuickActionRobotMax",
        params = listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("быстрые действия", false, 2, null, ""),
            MetricsParam("найти в приложении", false, 3, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Same quick-action path, ending in сканировать.
     */
    fun tapQuickActionGocsan() = Event(
        id = "tapQuickActionGocsan",
        params = listOf(
            MetricsParam("tap", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("быстрые действия", false, 2, null, ""),
            MetricsParam("сканировать", false, 3, null, "")
        ),
        values = emptyList(),
        feature = "common"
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
        id = "errorConfig",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("запрос конфигурации", false, 2, null, ""),
            MetricsParam("/esia-rs/api/public/v/profile/config", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, validator = "^[45]{1}[0-9]{2}$", format = "%s"),
            MetricsParam("errorMessage", true, 6, validator = "^.{0,40}$", format = "%s")
        ),
        values = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        feature = "common"
    )
    /**
     * Copies the errorConfig layout: an error / section / operation / endpoint label path, then
     * httpStatus and errorMessage. The endpoint is a fixed label containing the literal text ID,
     * so no real identifier ever enters the event. The httpStatus pattern needs exactly three
     * digits with a leading 4 or 5. For example, 404 and 503 pass, 302 fails on its first digit,
     * and 4040 fails on its length. The values are typed as Any because they mix an Int and a
     * String.
     */
    fun errorReqsfullCancel(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        id = "errorReqsfullCancel",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("отмена запущенного реквеста", false, 2, null, ""),
            MetricsParam("/rs/prns/ID/reqsfull/ID/cancel", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, validator = "^[45]{1}[0-9]{2}$", format = "%s"),
            MetricsParam("errorMessage", true, 6, validator = "^.{0,40}$", format = "%s")
        ),
        values = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        feature = "common"
    )
    /**
     * Same error layout as errorConfig, for the step that sends documents for checking, with the
     * authorization section label at position 1.
     */
    fun errorUpAl(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        id = "errorUpAl",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("отправить на проверку документы", false, 2, null, ""),
            MetricsParam("/esia-rs/api/public/v/prns/ID/up", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, validator = "^[45]{1}[0-9]{2}$", format = "%s"),
            MetricsParam("errorMessage", true, 6, validator = "^.{0,40}$", format = "%s")
        ),
        values = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        feature = "common"
    )
    /**
     * Same error layout, for fetching a document by person identifier; the status and message
     * slots keep positions 4 and 6.
     */
    fun errorPrnsOid(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        id = "errorPrnsOid",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("получение документа", false, 2, null, ""),
            MetricsParam("/esia-rs/api/public/v/prns/ID", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, validator = "^[45]{1}[0-9]{2}$", format = "%s"),
            MetricsParam("errorMessage", true, 6, validator = "^.{0,40}$", format = "%s")
        ),
        values = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        feature = "common"
    )
    /**
     * Same error layout, but filed under the документы section rather than авторизация. Its
     * endpoint label belongs to the QR retrieval call.
     */
    fun errorData(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        id = "errorData",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("документы", false, 1, null, ""),
            MetricsParam("получение qr", false, 2, null, ""),
            MetricsParam("/api/gosdocsService/v/data", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, validator = "^[45]{1}[0-9]{2}$", format = "%s"),
            MetricsParam("errorMessage", true, 6, validator = "^.{0,40}$", format = "%s")
        ),
        values = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        feature = "common"
    )
    /**
     * Same error layout, for the personal-data request whose endpoint label ends in ?embed.
     */
    fun errorEmbed(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        id = "errorEmbed",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("запрос личных данных", false, 2, null, ""),
            MetricsParam("/esia-rs/api/public/v/prns/ID?embed", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, validator = "^[45]{1}[0-9]{2}$", format = "%s"),
            MetricsParam("errorMessage", true, 6, validator = "^.{0,40}$", format = "%s")
        ),
        values = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        feature = "common"
    )
    /**
     * Same error layout, for the contact-data request; its endpoint label differs from
     * errorEmbed's by the ctts segment.
     */
    fun errorEmbedCtts(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        id = "errorEmbedCtts",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("запрос контактных данных", false, 2, null, ""),
            MetricsParam("/esia-rs/api/public/v/rs/prns/ID/ctts?embed", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, validator = "^[45]{1}[0-9]{2}$", format = "%s"),
            MetricsParam("errorMessage", true, 6, validator = "^.{0,40}$", format = "%s")
        ),
        values = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        feature = "common"
    )
    /**
     * Same error layout, for listing running requests. errorReqsfullCancel uses the same path with
     * a trailing cancel segment.
     */
    fun errorReqsfull(
        httpStatus: Int,
        errorMessage: String
    ) = Event(
        id = "errorReqsfull",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("получение списка запущенных реквестов", false, 2, null, ""),
            MetricsParam("/rs/prns/ID/reqsfull", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, validator = "^[45]{1}[0-9]{2}$", format = "%s"),
            MetricsParam("errorMessage", true, 6, validator = "^.{0,40}$", format = "%s")
        ),
        values = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        feature = "common"
    )
    /**
     * Same error layout, for the data-consent scopes request. Here both parameters sit on one
     * line, but the values order is still httpStatus and then errorMessage.
     */
    fun errorScopes(
        httpStatus: Int, errorMessage: String
    ) = Event(
        id = "errorScopes",
        params = listOf(
            MetricsParam("error", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("запрос согласия на получение данных", false, 2, null, ""),
            MetricsParam("/prns/ID/issued/permissions/digital/scopes", false, 3, null, ""),
            MetricsParam("httpStatus", true, 4, validator = "^[45]{1}[0-9]{2}$", format = "%s"),
            MetricsParam("errorMessage", true, 6, validator = "^.{0,40}$", format = "%s")
        ),
        values = listOf<Any>(
            httpStatus,
            errorMessage
        ),
        feature = "common"
    )

    /**
     * This is the first of five open_error_screen factories that differ only in the section label
     * at position 1. The screenName pattern allows digits, Cyrillic and Latin letters, hyphen,
     * slash and space, up to 40 characters. A 41-character name fails on length alone, and a name
     * containing an underscore or dot fails on its characters.
     */
    fun openErrorScreenProfile(screenName: String) = Event(
        id = "openErrorScreenProfile",
        params = listOf(
            MetricsParam("open_error_screen", false, 0, null, ""),
            MetricsParam("профиль", false, 1, null, ""),
            MetricsParam("screenName", true, 2, validator = "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,40}$", format = "%s")
        ),
        values = listOf(screenName),
        feature = "common"
    )

    /**
     * Same open_error_screen layout, with авторизация at position 1.
     */
    fun openErrorScreenAuth(screenName: String) = Event(
        id = "openErrorScreenAuth",
        params = listOf(
            MetricsParam("open_error_screen", false, 0, null, ""),
            MetricsParam("авторизация", false, 1, null, ""),
            MetricsParam("screenName", true, 2, validator = "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,40}$", format = "%s")
        ),
        values = listOf(screenName),
        feature = "common"
    )

    /**
     * Same open_error_screen layout, with документы at position 1.
     */
    fun openErrorScreenDocs(screenName: String) = Event(
        id = "openErrorScreenDocs",
        params = listOf(
            MetricsParam("open_error_screen", false, 0, null, ""),
            MetricsParam("документы", false, 1, null, ""),
            MetricsParam("screenName", true, 2, validator = "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,40}$", format = "%s")
        ),
        values = listOf(screenName),
        feature = "common"
    )

    /**
     * Same open_error_screen layout, with главная at position 1.
     */
    fun openErrorScreenMain(screenName: String) = Event(
        id = "openErrorScreenMain",
        params = listOf(
            MetricsParam("open_error_screen", false, 0, null, ""),
            MetricsParam("главная", false, 1, null, ""),
            MetricsParam("screenName", true, 2, validator = "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,40}$", format = "%s")
        ),
        values = listOf(screenName),
        feature = "common"
    )

    /**
     * Same open_error_screen layout, with услуги at position 1. conditionScreenshot reuses the
     * same screenName pattern.
     */
    fun openErrorScreenService(screenName: String) = Event(
        id = "openErrorScreenService",
        params = listOf(
            MetricsParam("open_error_screen", false, 0, null, ""),
            MetricsParam("услуги", false, 1, null, ""),
            MetricsParam("screenName", true, 2, validator = "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,40}$", format = "%s")
        ),
        values = listOf(screenName),
        feature = "common"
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
        id = "techHealthReportSendError",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("healthreportsenderror", false, 1, null, ""),
            MetricsParam("healthErrorCode", true, 2, validator = "^[aA-zZ0-9_]{0,30}$", format = "%s"),
            MetricsParam("urlscheme", true, 3, validator = "^[ёЁaА-яЯaA-zZ0-9\\-.:&!?\" \"+]{0,50}$", format = "%s")
        ),
        values = listOf(
            healthErrorCode,
            urlscheme
        ),
        feature = "common"
    )

    /**
     * Параметры:
     * isEnabled - true - есть root, false - root не обнаружен
     * true|false
     */
    fun techRootDevices(isEnabled: Boolean) = Event(
        id = "techRootDevices",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("root status", false, 1, null, ""),
            MetricsParam("isEnabled", true, 2, validator = "false|true", format = "%s")
        ),
        values = listOf<Any>(isEnabled),
        feature = "common"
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
        id = "tech",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ping", false, 1, null, ""),
            MetricsParam("network", true, 2, validator = "^[aA-zZ0-9]{0,11}$", format = "%s"),
            MetricsParam("vpn", true, 3, validator = "^(vpn_on)|(vpn_off)|(vpn_unknown)$", format = "%s"),
            MetricsParam("health", true, 4, validator = "^[aA-zZ0-9=&.]{0,80}$", format = "%s")
        ),
        values = listOf(
            network,
            vpn,
            health
        ),
        feature = "common"
    )

    // Метрики результата проверки подлинности фото

    fun techTrustedPhotoSecurityUnknownError(
        isFullCheck: Boolean,
        timing: Int
    ) = Event(
        id = "techTrustedPhotoSecurityUnknownError",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("безопасность подтвержденного фото", false, 1, null, ""),
            MetricsParam("полная проверка не возможна", false, 2, null, ""),
            MetricsParam("isFullCheck", true, 3, validator = "false|true", format = "%s"),
            MetricsParam("timing", true, 4, validator = "^[0-9]{0,5}$", format = "%s")
        ),
        values = listOf<Any>(
            isFullCheck,
            timing
        ),
        feature = "common"
    )

    /**
     * Shares its layout with techTrustedPhotoSecurityUnknownError and
     * techTrustedPhotoSecuritySuccess; only the outcome label at position 2 differs. The timing
     * pattern takes up to five digits, so 12345 passes. Both 123456 and a negative Int, whose text
     * starts with a minus sign, fail. The isFullCheck pattern lists the two spellings a Boolean
     * takes as text.
     */
    fun techTrustedPhotoSecuritySignError(
        isFullCheck: Boolean,
        timing: Int
    ) = Event(
        id = "techTrustedPhotoSecuritySignError",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("безопасность подтвержденного фото", false, 1, null, ""),
            MetricsParam("ошибка подписи", false, 2, null, ""),
            MetricsParam("isFullCheck", true, 3, validator = "false|true", format = "%s"),
            MetricsParam("timing", true, 4, validator = "^[0-9]{0,5}$", format = "%s")
        ),
        values = listOf<Any>(
            isFullCheck,
            timing
        ),
        feature = "common"
    )

    /**
     * Unlike its trusted-photo siblings, this factory takes no isFullCheck or timing argument. It
     * has only three fixed labels, so values is empty.
     */
    fun techTrustedPhotoSecurityTagError() = Event(
        id = "techTrustedPhotoSecurityTagError",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("безопасность подтвержденного фото", false, 1, null, ""),
            MetricsParam("ошибка метаданных фото", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Same layout as the sign-error event, with проверка пройдена as the outcome label. values
     * keeps isFullCheck before timing to match positions 3 and 4.
     */
    fun techTrustedPhotoSecuritySuccess(
        isFullCheck: Boolean,
        timing: Int
    ) = Event(
        id = "techTrustedPhotoSecuritySuccess",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("безопасность подтвержденного фото", false, 1, null, ""),
            MetricsParam("проверка пройдена", false, 2, null, ""),
            MetricsParam("isFullCheck", true, 3, validator = "false|true", format = "%s"),
            MetricsParam("timing", true, 4, validator = "^[0-9]{0,5}$", format = "%s")
        ),
        values = listOf<Any>(
            isFullCheck,
            timing
        ),
        feature = "common"
    )

    /**
     * One of a pair with techAndroidSecurity. The two build the same four-param path and differ
     * only in the platform label at position 1. The single Boolean goes into values as the
     * text-matched true or false.
     */
    fun techIOSSecurity(isSuccess: Boolean) = Event(
        id = "techIOSSecurity",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ios security", false, 1, null, ""),
            MetricsParam("проверки пройдены", false, 2, null, ""),
            MetricsParam("isSuccess", true, 3, validator = "false|true", format = "%s")
        ),
        values = listOf<Any>(isSuccess),
        feature = "common"
    )
    /**
     * Android counterpart of techIOSSecurity, with android security at position 1 and the same
     * isSuccess slot at position 3.
     */
    fun techAndroidSecurity(isSuccess: Boolean) = Event(
        id = "techAndroidSecurity",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("проверки пройдены", false, 2, null, ""),
            MetricsParam("isSuccess", true, 3, validator = "false|true", format = "%s")
        ),
        values = listOf<Any>(isSuccess),
        feature = "common"
    )

    /**
     * This is the first of many argument-free tech flags. Each has a three-label path tech /
     * platform security / finding and an empty values list, so the event id and the label at
     * position 2 carry all the information.
     */
    fun techIOSJailbreakStatus() = Event(
        id = "techIOSJailbreakStatus",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ios security", false, 1, null, ""),
            MetricsParam("jailbreak on", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Android security flag for root management apps; the event has no variable slots.
     */
    fun techAndroidRootApps() = Event(
        id = "techAndroidRootApps",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("root manage apps", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Android security flag for the native root check; the event has no variable slots.
     */
    fun techAndroidRootNative() = Event(
        id = "techAndroidRootNative",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("root native check", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Android security flag for dangerous system properties.
     */
    fun techAndroidRootDangerProps() = Event(
        id = "techAndroidRootDangerProps",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("root danger props", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Android security flag for test keys.
     */
    fun techAndroidTestKeys() = Event(
        id = "techAndroidTestKeys",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("test keys", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Android security flag for read-write paths.
     */
    fun techAndroidRWPaths() = Event(
        id = "techAndroidRWPaths",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("read write paths", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Android security flag for a connected cable.
     */
    fun techAndroidCableConnected() = Event(
        id = "techAndroidCableConnected",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("cable connected", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Android security flag for an attached debugger. techIOSDebugger uses the same finding label
     * under ios security.
     */
    fun techAndroidDebugger() = Event(
        id = "techAndroidDebugger",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("debugger connected", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * iOS security flag for a changed bundle identifier.
     */
    fun techIOSBundleId() = Event(
        id = "techIOSBundleId",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ios security", false, 1, null, ""),
            MetricsParam("bundleid changed", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * iOS security flag for an attached debugger; it differs from techAndroidDebugger only in its
     * id and platform label.
     */
    fun techIOSDebugger() = Event(
        id = "techIOSDebugger",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ios security", false, 1, null, ""),
            MetricsParam("debugger connected", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * iOS security flag for simulator mode. The Android equivalent is techAndroidEmulator.
     */
    fun techIOSSimulator() = Event(
        id = "techIOSSimulator",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ios security", false, 1, null, ""),
            MetricsParam("simulator mode", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * iOS security flag for reverse engineering.
     */
    fun techIOSReverseEngineering() = Event(
        id = "techIOSReverseEngineering",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("ios security", false, 1, null, ""),
            MetricsParam("reverse engineering", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    /**
     * Android security flag for an emulator.
     */
    fun techAndroidEmulator() = Event(
        id = "techAndroidEmulator",
        params = listOf(
            MetricsParam("tech", false, 0, null, ""),
            MetricsParam("android security", false, 1, null, ""),
            MetricsParam("emulator", false, 2, null, "")
        ),
        values = emptyList(),
        feature = "common"
    )

    //endregion

    //region Screen

    fun conditionScreenshot(screenName: String) = Event(
        id = "conditionScreenshot",
        params = listOf(
            MetricsParam("condition", false, 0, null, ""),
            MetricsParam("скриншот экрана", false, 1, null, ""),
            MetricsParam("screenName", true, 2, validator = "^[0-9ёЁaА-яЯaA-zZ\\-\\/ ]{0,40}$", format = "%s")
        ),
        values = listOf(screenName),
        feature = "common"
    )

    /**
     * Uses the same idTutorial pattern and профиль label as tapTutorial, but opens with
     * open_screen and lacks the trailing закрыть label. It therefore has three params instead of
     * four, while values still holds the single idTutorial.
     */
    fun openScreenTutorial(idTutorial: String) = Event(
        id = "openScreenTutorial",
        params = listOf(
            MetricsParam("open_screen", false, 0, null, ""),
            MetricsParam("профиль", false, 1, null, ""),
            MetricsParam("idTutorial", true, 2, validator = "^[aA-zZ0-9_\\-]{0,40}$", format = "%s")
        ),
        values = listOf(
            idTutorial
        ),
        feature = "common"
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
        id = "push",
        params = listOf(
            MetricsParam("push", false, 0, null, ""),
            MetricsParam("et", true, 1, validator = "^[A-Z_]{0,20}$", format = "%s"),
            MetricsParam("screenParams", true, 2, validator = "^[ёЁaА-яЯaA-zZ0-9 ]{0,30}$", format = "%s")
        ),
        values = listOf(
            et,
            screenParams
        ),
        feature = "common"
    )
    //endregion
}
