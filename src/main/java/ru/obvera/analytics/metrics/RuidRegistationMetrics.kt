package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * Метрики регистрации
 */
object RuidRegistationMetrics {

    /**
     * Открытие экрана личные данные - данные дул
     */
    fun openScreenDocInfo(): Event =
        Event(
            "openScreenDocInfo",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("личные данные", false, 2, null, ""),
                MetricsParam("данные дул", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана есть снилс
     */
    fun openScreenSnils(): Event =
        Event(
            "openScreenSnils",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("есть снилс", false, 2, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие шторки снилс
     */
    fun openScreenFaqSnils(): Event =
        Event(
            "openScreenFaqSnils",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("есть снилс", false, 2, null, ""),
                MetricsParam("шторка снилс", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана ввод снилс
     */
    fun openScreenEnterSnils(): Event =
        Event(
            "openScreenEnterSnils",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("ввод снилс", false, 2, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана заполните данные вашего паспорта
     */
    fun openScreenFillDoc(): Event =
        Event(
            "openScreenFillDoc",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("заполните данные вашего паспорта", false, 2, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана заполните данные вашего паспорта - личные данные
     */
    fun openScreenPersonData(): Event =
        Event(
            "openScreenPersonData",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("заполните данные вашего паспорта", false, 2, null, ""),
                MetricsParam("личные данные", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие суммирующего экрана регистрации
     */
    fun openScreenTotalInfo(): Event =
        Event(
            "openScreenTotalInfo",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("данные дул", false, 2, null, ""),
                MetricsParam("суммирующий экран регистрации", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана капча
     */
    fun openScreenCaptcha(): Event =
        Event(
            "openScreenCaptcha",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("суммирующий экран регистрации", false, 2, null, ""),
                MetricsParam("капча", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана поиск по снилс
     */
    fun openScreenFindSnils(): Event =
        Event(
            "openScreenFindSnils",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("капча", false, 2, null, ""),
                MetricsParam("поиск по снилс", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие шторки выбора страны
     */
    fun openScreenDocCitizenship(): Event =
        Event(
            "openScreenDocCitizenship",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("данные дул", false, 2, null, ""),
                MetricsParam("шторка выбора страны", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана поиск по почте
     */
    fun openScreenFindMail(): Event =
        Event(
            "openScreenFindMail",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("капча", false, 2, null, ""),
                MetricsParam("поиск по почте", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана главный завершите регистрацию
     */
    fun openScreenCompleteReg(): Event =
        Event(
            "openScreenCompleteReg",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("капча", false, 2, null, ""),
                MetricsParam("главный завершите регистрацию", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана редактировать снилс
     */
    fun openScreenEditSnils(): Event =
        Event(
            "openScreenEditSnils",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("поиск по снилс", false, 2, null, ""),
                MetricsParam("редактировать снилс", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана редактировать почту из поиска по почте
     */
    fun openScreenEditMail(): Event =
        Event(
            "openScreenEditMail",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("поиск по почте", false, 2, null, ""),
                MetricsParam("редактировать почту", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана редактировать почту из главной завершите регистрацию
     */
    fun openScreenEditMailReg(): Event =
        Event(
            "openScreenEditMailReg",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("главная завершите регистрацию", false, 2, null, ""),
                MetricsParam("редактировать почту", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана почта подтверждена
     */
    fun openScreenMailApprove(): Event =
        Event(
            "openScreenMailApprove",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("капча", false, 2, null, ""),
                MetricsParam("почта подтверждена", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана сетевая ошибка капчи
     */
    fun openScreenCaptchaNetworkError(): Event =
        Event(
            "openScreenCaptchaNetworkError",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("сетевая ошибка капчи", false, 2, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана не удалось отправить данные
     */
    fun openScreenRegError(): Event =
        Event(
            "openScreenRegError",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("капча", false, 2, null, ""),
                MetricsParam("не удалось отправить данные", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Открытие экрана сервис временно недоступен
     */
    fun openScreenRegServiceError(): Event =
        Event(
            "openScreenRegServiceError",
            listOf(
                MetricsParam("open_screen", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("не удалось отправить данные", false, 2, null, ""),
                MetricsParam("сервис временно недоступен", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Событие отправки письма
     */
    fun eventSendMail(isSuccess: Boolean): Event =
        Event(
            "eventSendMail",
            listOf(
                MetricsParam("event", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("письмо отправлено", false, 2, null, ""),
                MetricsParam("isSuccess", true, 3, "false|true", "%s")
            ),
            listOf(
                isSuccess
            ),
            "ruidRegistation"
        )

    /**
     * Событие перехода по диплинку
     */
    fun eventRegistration(): Event =
        Event(
            "eventRegistration",
            listOf(
                MetricsParam("event", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("переход по диплинку", false, 2, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Событие найдена УЗ
     */
    fun eventFindProfile(searchAccountRuid: String, isSuccess: Boolean): Event =
        Event(
            "eventFindProfile",
            listOf(
                MetricsParam("event", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("найдена уз", false, 2, null, ""),
                MetricsParam("searchAccountRuid", true, 3, "^(mail)|(snils)$", "%s"),
                MetricsParam("isSuccess", true, 4, "false|true", "%s")
            ),
            listOf(
                searchAccountRuid,
                isSuccess
            ),
            "ruidRegistation"
        )

    /**
     * Событие прохождения капчи
     */
    fun eventCaptcha(isSuccess: Boolean): Event =
        Event(
            "eventCaptcha",
            listOf(
                MetricsParam("event", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("пройти капчу", false, 2, null, ""),
                MetricsParam("isSuccess", true, 3, "false|true", "%s")
            ),
            listOf(
                isSuccess
            ),
            "ruidRegistation"
        )

    /**
     * Событие отредактировать почту
     */
    fun eventEditMail(isSuccess: Boolean): Event =
        Event(
            "eventEditMail",
            listOf(
                MetricsParam("event", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("отредактировать почту", false, 2, null, ""),
                MetricsParam("isSuccess", true, 3, "false|true", "%s")
            ),
            listOf(
                isSuccess
            ),
            "ruidRegistation"
        )

    /**
     * Условие отчество
     */
    fun conditionFillMiddleName(): Event =
        Event(
            "conditionFillMiddleName",
            listOf(
                MetricsParam("condition", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("личные данные", false, 2, null, ""),
                MetricsParam("есть отчество", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Условие паспорт - есть серия дул
     */
    fun conditionFillSeriesDoc(): Event =
        Event(
            "conditionFillSeriesDoc",
            listOf(
                MetricsParam("condition", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("паспорт", false, 2, null, ""),
                MetricsParam("есть серия дул", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Есть СНИЛС ? - Да
     */
    fun tapSnilsYes(): Event =
        Event(
            "tapSnilsYes",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("есть снилс", false, 2, null, ""),
                MetricsParam("да", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Есть СНИЛС ? - Нет
     */
    fun tapSnilsNo(): Event =
        Event(
            "tapSnilsNo",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("есть снилс", false, 2, null, ""),
                MetricsParam("нет", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Есть СНИЛС ? - что такое снилс
     */
    fun tapInfoSnils(): Event =
        Event(
            "tapInfoSnils",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("есть снилс", false, 2, null, ""),
                MetricsParam("что такое снилс", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап заполните данные вашего паспорта - продолжить
     */
    fun tapDocInfoNext(): Event =
        Event(
            "tapDocInfoNext",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("заполните данные вашего паспорта", false, 2, null, ""),
                MetricsParam("продолжить", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап личные данные - продолжить
     */
    fun tapPersonalInfoNext(): Event =
        Event(
            "tapPersonalInfoNext",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("личные данные", false, 2, null, ""),
                MetricsParam("продолжить", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап паспорт - продолжить
     */
    fun tapPassportNext(): Event =
        Event(
            "tapPassportNext",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("паспорт", false, 2, null, ""),
                MetricsParam("продолжить", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап шторка гражданство - выбрать
     */
    fun tapPassportCitizenshipChoose(): Event =
        Event(
            "tapPassportCitizenshipChoose",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("шторка гражданство", false, 2, null, ""),
                MetricsParam("выбрать", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап шторка гражданство - закрыть
     */
    fun tapPassportCitizenshipClose(): Event =
        Event(
            "tapPassportCitizenshipClose",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("шторка гражданство", false, 2, null, ""),
                MetricsParam("закрыть", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап суммирующий экран регистрации - все верно
     */
    fun tapTotalInfoRegSucces(): Event =
        Event(
            "tapTotalInfoRegSucces",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("суммирующий экран регистрации", false, 2, null, ""),
                MetricsParam("все верно", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап суммирующий экран регистрации - изменить документы
     */
    fun tapTotalInfoEditDoc(): Event =
        Event(
            "tapTotalInfoEditDoc",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("суммирующий экран регистрации", false, 2, null, ""),
                MetricsParam("изменить документы", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап суммирующий экран регистрации - изменить личные данные
     */
    fun tapTotalInfoEditPersonalInfo(): Event =
        Event(
            "tapTotalInfoEditPersonalInfo",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("суммирующий экран регистрации", false, 2, null, ""),
                MetricsParam("изменить личные данные", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап капча - продолжить
     */
    fun tapCaptchaNext(): Event =
        Event(
            "tapCaptchaNext",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("капча", false, 2, null, ""),
                MetricsParam("продолжить", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап капча - другой код
     */
    fun tapCaptchaAnotherCode(): Event =
        Event(
            "tapCaptchaAnotherCode",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("капча", false, 2, null, ""),
                MetricsParam("другой код", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап найдена уз снилс - войти
     */
    fun tapFindSnilsLogin(): Event =
        Event(
            "tapFindSnilsLogin",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("найдена уз снилс", false, 2, null, ""),
                MetricsParam("войти", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап найдена уз снилс - исправить
     */
    fun tapFindSnilsEdit(): Event =
        Event(
            "tapFindSnilsEdit",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("найдена уз снилс", false, 2, null, ""),
                MetricsParam("исправить", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап найдена уз снилс - это не я
     */
    fun tapFindSnilsNotMe(): Event =
        Event(
            "tapFindSnilsNotMe",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("найдена уз снилс", false, 2, null, ""),
                MetricsParam("это не я", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап найдена уз почта - войти
     */
    fun tapFindMailLogin(): Event =
        Event(
            "tapFindMailLogin",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("найдена уз почта", false, 2, null, ""),
                MetricsParam("войти", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап найдена уз почта - изменить почту
     */
    fun tapFindMailEdit(): Event =
        Event(
            "tapFindMailEdit",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("найдена уз почта", false, 2, null, ""),
                MetricsParam("изменить почту", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап главный завершите регистрацию - изменить почту
     */
    fun tapFinalRegEditMail(): Event =
        Event(
            "tapFinalRegEditMail",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("главный завершите регистрацию", false, 2, null, ""),
                MetricsParam("изменить почту", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап главный завершите регистрацию - отправить письмо еще раз
     */
    fun tapFinalRegSendMail(): Event =
        Event(
            "tapFinalRegSendMail",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("главный завершите регистрацию", false, 2, null, ""),
                MetricsParam("отправить письмо еще раз", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап завершите регистрацию - faq категория
     */
    fun tapFinalRegQuestion(faqCategory: String): Event =
        Event(
            "tapFinalRegQuestion",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("завершите регистрацию", false, 2, null, ""),
                MetricsParam(
                    "faqCategory",
                    true,
                    3,
                    "^[ёЁaА-яЯ\\-\\u0022\\u00AB\\u00BB ]{0,30}$",
                    "%s"
                )
            ),
            listOf(
                faqCategory
            ),
            "ruidRegistation"
        )

    /**
     * тап редактировать почту - сохранить
     */
    fun tapEditMailSave(): Event =
        Event(
            "tapEditMailSave",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("редактировать почту", false, 2, null, ""),
                MetricsParam("сохранить", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап редактировать почту - изменить почту - отменить
     */
    fun tapEditMailDecline(): Event =
        Event(
            "tapEditMailDecline",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("редактировать почту", false, 2, null, ""),
                MetricsParam("изменить почту", false, 3, null, ""),
                MetricsParam("отменить", false, 4, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап почта уже подтверждена - войти
     */
    fun tapMailConfirmed(): Event =
        Event(
            "tapMailConfirmed",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("почта уже подтверждена", false, 2, null, ""),
                MetricsParam("войти", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап капча - не удалось отправить данные - попробовать снова
     */
    fun tapCaptchaNetworkError(): Event =
        Event(
            "tapCaptchaNetworkError",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("капча", false, 2, null, ""),
                MetricsParam("не удалось отправить данные", false, 3, null, ""),
                MetricsParam("попробовать снова", false, 4, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап не удалось отправить данные - что то сломалось - на главную
     */
    fun tapRegistrationError(): Event =
        Event(
            "tapRegistrationError",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("не удалось отправить данные", false, 2, null, ""),
                MetricsParam("чтото сломалось", false, 3, null, ""),
                MetricsParam("на главную", false, 4, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап редактировать почту - изменить почту - прервать
     */
    fun tapEditMailNotSave(): Event =
        Event(
            "tapEditMailNotSave",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("редактировать почту", false, 2, null, ""),
                MetricsParam("изменить почту", false, 3, null, ""),
                MetricsParam("прервать", false, 4, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап ввод снилс - что такое снилс
     */
    fun tapFillOutSnilsInfo(): Event =
        Event(
            "tapFillOutSnilsInfo",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("ввод снилс", false, 2, null, ""),
                MetricsParam("что такое снилс", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * тап ввод снилс - продолжить
     */
    fun tapFillOutSnilsContinue(): Event =
        Event(
            "tapFillOutSnilsContinue",
            listOf(
                MetricsParam("tap", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("ввод снилс", false, 2, null, ""),
                MetricsParam("продолжить", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )

    /**
     * Условие паспорт - есть действителен до
     */
    fun conditionDocIssueDate(): Event =
        Event(
            "conditionDocIssueDate",
            listOf(
                MetricsParam("condition", false, 0, null, ""),
                MetricsParam("регистрация", false, 1, null, ""),
                MetricsParam("паспорт", false, 2, null, ""),
                MetricsParam("есть действителен до", false, 3, null, "")
            ),
            emptyList(),
            "ruidRegistation"
        )
}
