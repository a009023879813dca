/*
 * Builds the analytics Event records for the profile contact flow. The records cover screen
 * openings, taps, operation results and contact-status conditions around the account settings,
 * photo, password, phone and mail screens. Each function is a stateless factory that returns a new
 * Event whose name string equals the function's own name and whose parameter list is a fixed path
 * of labels with consecutive order numbers. Its value list is empty or holds the single argument
 * the caller passed, and its feature is always "ruidProfileContact". No state is shared between
 * calls, so the functions can be called in any order and any number of times.
 */
package ru.obvera.analytics.metrics

import ru.obvera.analytics.Event
import ru.obvera.analytics.MetricsParam

/**
 * The object has only functions and no fields, so every call constructs a fresh Event and nothing
 * carries over between calls. Every label path has the same shape. Entry 0 is the kind of record:
 * "open_screen", "tap", "event" or "condition". Entry 1 is always "профиль". Entry 2 is the
 * screen, sheet or parent section, and entry 3 names what was opened, pressed or checked. In every
 * function each entry's orderNumber equals its index in the list. Entries flagged false have a
 * null validator and an empty format. The value list holds exactly one item per entry flagged
 * true, so it is empty whenever no argument is taken.
 */
object RuidProfileContactMetrics {

    /**
     * Переход на страницу "настройка учетной записи РУИД"
     */
    fun openScreenRuidAccountSetup() = Event(
        "openScreenRuidAccountSetup",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Переключение режима на "добавить фото"
     */
    fun tapProfileAddPhoto() = Event(
        "tapProfileAddPhoto",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("добавить фото", false, orderNumber = 3, validator = null, format = "")
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Переключение режима на "изменить фото"
     */
    fun tapProfileChangePhoto() = Event(
        "tapProfileChangePhoto",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("изменить фото", false, orderNumber = 3, validator = null, format = "")
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Переход на экран смены пароля
     */
    fun tapProfileChangePassword() = Event(
        "tapProfileChangePassword",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("сменить пароль", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Переход на экран удаления профиля
     */
    fun tapDeleteProfile() = Event(
        "tapDeleteProfile",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("удалить профиль", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Переключение режима на "добавить телефон"
     */
    fun tapProfileAddPhone() = Event(
        "tapProfileAddPhone",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("добавить телефон", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Переключение режима на "добавить почту"
     */
    fun tapProfileAddMail() = Event(
        "tapProfileAddMail",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("добавить почту", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Переключение режима на "изменить телефон"
     */
    fun tapProfileEditPhone() = Event(
        "tapProfileEditPhone",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("изменить телефон", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Переключение режима на "изменить почту"
     */
    fun tapProfileEditMail() = Event(
        "tapProfileEditMail",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("изменить почту", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )


    /**
     * Нажатие "продолжить изменения почты"
     */
    fun tapContinueEditMail() = Event(
        "tapContinueEditMail",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("продолжить изменения почты", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Records the continue tap while a phone change is in progress, as tap / профиль / настройка
     * учетной записи / продолжить изменения телефон. It is the phone counterpart of
     * tapContinueEditMail. The two share entries 0 to 2 and differ only in the event name and in
     * entry 3, so either of those tells them apart. The function takes no argument, so the value
     * list is empty and all four entries are fixed labels with a null validator and an empty
     * format. The event name string is kept equal to the function name, as in every other function
     * of this object.
     */
    fun tapContinueEditPhone() = Event(
        "tapContinueEditPhone",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("продолжить изменения телефон", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Переход на экран ввода учетной почты(шторка)
     */
    fun tapCreateSecureMail() = Event(
        "tapCreateSecureMail",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("шторка безопасная почта", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("создать безопасную", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Переход на экран "ввода учетной почты"
     */
    fun openScreenSecureMail() = Event(
        "openScreenSecureMail",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("шторка безопасная почта", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Ввод почты
     */
    fun tapEnterMail() = Event(
        "tapEnterMail",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("шторка безопасная почта", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("указать свою", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )


    /**
     * Открытие шторки изменения телефона при наличии доступа
     */
    fun openScreenNumberAccessContacts() = Event(
        "openScreenNumberAccessContacts",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("изменение телефона есть доступ", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Ответ "нет" в шторке изменения телефона при наличии доступа
     */
    fun tapNumberAccessContactsNo() = Event(
        "tapNumberAccessContactsNo",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение телефона есть доступ", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("нет", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )



    /**
     * Ответ "да" в шторке изменения телефона при наличии доступа
     */
    fun tapNumberAccessContactsYes() = Event(
        "tapNumberAccessContactsYes",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение телефона есть доступ", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("да", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Открытие шторки изменения почты при наличии доступа
     */
    fun openScreenMailAccessContacts() = Event(
        "openScreenMailAccessContacts",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("изменение почты есть доступ", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Ответ "да" в шторке изменения почты при наличии доступа
     */
    fun tapMailAccessContactsYes() = Event(
        "tapMailAccessContactsYes",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение почты есть доступ", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("да", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Ответ "нет" в шторке изменения почты при наличии доступа
     */
    fun tapMailAccessContactsNo() = Event(
        "tapMailAccessContactsNo",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение почты есть доступ", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("нет", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Открытие экрана "подтвердите почту" при изменении почты
     */
    fun openScreenAccessMail() = Event(
        "openScreenAccessMail",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение почты", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("подтвердите почту", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )


    /**
     * Открытие экрана "изменения почты"
     */
    fun openScreenProfileEditMail() = Event(
        "openScreenProfileEditMail",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("изменение почты", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Нажатие "создать безопасную почту" на экране изменения почты
     */
    fun tapEditMailCreateSecureMail() = Event(
        "tapEditMailCreateSecureMail",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение почты", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("создать безопасную почту", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Records the send-letter tap on the mail change screen. Its entry 2 is "изменение почты", the
     * same text that openScreenProfileEditMail puts at entry 3, so in the label path this tap sits
     * one level below that screen opening. tapAddMailSendMail ends with the same label, "отправить
     * письмо". Only entry 2 ("добавление почты" there) and the event name separate the two taps.
     * If entry 2 of either were changed to match the other, the two would have identical label
     * lists and would differ by event name alone.
     */
    fun tapEditMailSendMail() = Event(
        "tapEditMailSendMail",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение почты", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("отправить письмо", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Records the opening of the mail change window, with "настройка учетной записи" at entry 2
     * and "окно изменения почты" at entry 3. The Quiz taps that follow, tapEditMailQuizAdd and
     * tapEditMailQuizDecline, do not put "окно изменения почты" at their entry 2. They use
     * "изменение почты", the same context as tapEditMailSendMail and tapEditMailCreateSecureMail.
     * The window's buttons and the mail change screen's buttons therefore share one entry 2 and
     * are told apart only by entry 3 and the event name. This function takes no argument and sends
     * an empty value list.
     */
    fun openScreenEditMailQuiz() = Event(
        "openScreenEditMailQuiz",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("окно изменения почты", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )
    /**
     * Records the confirming tap in the mail change window, as tap / профиль / изменение почты /
     * изменить. The event name ends in Add, but entry 3 is "изменить". tapEditNumberAccept ends
     * with the same label and differs from this event at entry 2 only: "изменение почты" here,
     * "изменение телефона" there. The four entries keep orderNumbers 0 to 3 in list order, and
     * with no argument the value list is empty.
     */
    fun tapEditMailQuizAdd() = Event(
        "tapEditMailQuizAdd",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение почты", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("изменить", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )
    /**
     * Records the cancel tap in the mail change window, as tap / профиль / изменение почты /
     * отмена. Three other events also end in "отмена": tapAddMailQuizDecline, tapEditNumberDecline
     * and tapAddNumberDecline. Those four cancel taps are separated only by entry 2 and the event
     * name, so entry 2 must keep naming the mail change context for this event to stay distinct by
     * labels. Its sibling tapEditMailQuizAdd shares entries 0 to 2 and differs at entry 3.
     */
    fun tapEditMailQuizDecline() = Event(
        "tapEditMailQuizDecline",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение почты", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("отмена", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )


    /**
     * Переход на экран добавления почты
     */
    fun openScreenAddMail() = Event(
        "openScreenAddMail",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("добавление почты", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Records the send-letter tap on the add mail screen. openScreenAddMail reports that screen
     * with "добавление почты" at entry 3, and here that same text moves to entry 2, placing the
     * tap under that screen. Entry 3, "отправить письмо", is shared with tapEditMailSendMail, so
     * this pair differs only in entry 2 and the event name. tapAddMailQuizAdd and
     * tapAddMailQuizDecline use the same entry 2 and end in "добавить" and "отмена" respectively.
     * No caller value is taken, so the value list is empty.
     */
    fun tapAddMailSendMail() = Event(
        "tapAddMailSendMail",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("добавление почты", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("отправить письмо", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Нажатие "добавить" в окне добавления почты
     */
    fun tapAddMailQuizAdd() = Event(
        "tapAddMailQuizAdd",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("добавление почты", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("добавить", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )
    /**
     * Records the cancel tap in the add mail window that openScreenAddMailQuiz reports as opened.
     * As with the mail change window, the window's taps put the screen context "добавление почты"
     * at entry 2 rather than the window label "окно добавления почты". This event and
     * tapAddMailQuizAdd share entries 0 to 2 and differ only in entry 3 ("отмена" against
     * "добавить") and in the event name. The three other events ending in "отмена" differ from
     * this one at entry 2.
     */
    fun tapAddMailQuizDecline() = Event(
        "tapAddMailQuizDecline",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("добавление почты", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("отмена", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Открытие окна добавления почты
     */
    fun openScreenAddMailQuiz() = Event(
        "openScreenAddMailQuiz",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("окно добавления почты", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )


    /**
     * переход на экран добавления телефона - шторку
     */
    fun openScreenAddNumber() = Event(
        "openScreenAddNumber",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение телефона есть доступ", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("добавление телефона", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"

    )

    /**
     * Нажатие "получить код" при добавлении телефона
     */
    fun tapAddNumberGetCode() = Event(
        "tapAddNumberGetCode",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("добавление телефона", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("получить код", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Нажатие "продолжить" при добавлении телефона
     */
    fun tapAddNumberContinue() = Event(
        "tapAddNumberContinue",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("добавление телефона", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("продолжить", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Нажатие "отменить изменения" при добавлении телефона
     */
    fun tapAddNumberCancel() = Event(
        "tapAddNumberCancel",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("добавление телефона", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("отменить изменения", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Нажатие "отменить изменения" на экране доступа к старому телефону
     */
    fun tapAccessOldNumberCancel() = Event(
        "tapAccessOldNumberCancel",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("доступ к старому телефону", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("отменить изменения", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Нажатие "продолжить" на экране доступа к старому телефону
     */
    fun tapAccessOldNumberNext() = Event(
        "tapAccessOldNumberNext",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("доступ к старому телефону", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("продолжить", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * переход на экран доступа к старому телефону
     */
    fun openScreenAccessOldNumber() = Event(
        "openScreenAccessOldNumber",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение телефона", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("доступ к старому телефону", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Нажатие "отменить изменения" на экране изменения телефона
     */
    fun tapEditNumberCancel() = Event(
        "tapEditNumberCancel",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение телефона", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("отменить изменения", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )


    /**
     * Нажатие "продолжить" на экране изменения телефона
     */
    fun tapEditNumberNext() = Event(
        "tapEditNumberNext",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение телефона", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("продолжить", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Records the get-code tap on the phone change screen. It mirrors tapAddNumberGetCode, which
     * ends with the same "получить код" label but has "добавление телефона" at entry 2. Here entry
     * 2 is "изменение телефона", the text that openScreenEditNumber puts at entry 3. Five taps in
     * this object use "изменение телефона" at entry 2, and each has a different entry 3: "отменить
     * изменения", "продолжить", "получить код", "изменить" and "отмена". A new tap under this
     * context needs an unused entry 3 to stay distinguishable by labels.
     */
    fun tapEditNumberGetCode() = Event(
        "tapEditNumberGetCode",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение телефона", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("получить код", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )


    /**
     * Переход на экран изменения телефона
     */
    fun openScreenEditNumber() = Event(
        "openScreenEditNumber",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение телефона есть доступ", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("изменение телефона", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Records the confirming tap, labelled "изменить", under the phone change context. This event
     * and tapEditNumberDecline share entry 2 with the phone change screen taps. Neither uses the
     * "окно изменения телефона" label that openScreenEditNumberQuiz reports at entry 3, which
     * matches how the mail and add-phone window taps are labelled. Entry 3 is the same as in
     * tapEditMailQuizAdd, and the two events differ only at entry 2 and in the event name. No
     * argument is taken, so the value list is empty.
     */
    fun tapEditNumberAccept() = Event(
        "tapEditNumberAccept",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение телефона", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("изменить", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )


    /**
     * Открытие окна изменения телефона
     */
    fun openScreenEditNumberQuiz() = Event(
        "openScreenEditNumberQuiz",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("окно изменения телефона", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Records the decline tap, labelled "отмена", under the phone change context.
     * tapEditNumberCancel sits under the same entry 2 but ends with "отменить изменения", so these
     * two cancel-style taps stay separate by their last label. The other decline events also end
     * in "отмена" and differ from this one only at entry 2. Every entry is a fixed label flagged
     * false, with a null validator and an empty format, and the value list is empty.
     */
    fun tapEditNumberDecline() = Event(
        "tapEditNumberDecline",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение телефона", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("отмена", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )




    /**
     * Records the confirming tap, labelled "добавить", under "добавление телефона". The opening of
     * the matching window is reported by openScreenAddNumberQuiz with "окно добавления телефона"
     * at entry 3. The same entry 2 is used by tapAddNumberGetCode, tapAddNumberContinue,
     * tapAddNumberCancel and tapAddNumberDecline, and all five have different last labels.
     * tapAddMailQuizAdd also ends in "добавить" and differs from this event only at entry 2. The
     * value list is empty because the function takes no argument.
     */
    fun tapAddNumberAccept() = Event(
        "tapAddNumberAccept",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("добавление телефона", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("добавить", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Records the decline tap, labelled "отмена", under "добавление телефона". tapAddNumberCancel
     * shares entry 2 but ends with "отменить изменения", so the two cancel-style taps on this
     * context differ at entry 3. The screen these taps sit under is reported by
     * openScreenAddNumber, which puts "изменение телефона есть доступ" at entry 2 and "добавление
     * телефона" at entry 3. Like all tap functions here, it returns a new Event with four fixed
     * entries, orderNumbers 0 to 3, an empty value list and the "ruidProfileContact" feature.
     */
    fun tapAddNumberDecline() = Event(
        "tapAddNumberDecline",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("добавление телефона", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("отмена", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Открытие окна добавления телефона
     */
    fun openScreenAddNumberQuiz() = Event(
        "openScreenAddNumberQuiz",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("окно добавления телефона", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Открытие экрана "нет доступа к старым контактам" при изменении телефона
     */
    fun openScreenNumberOldContacts() = Event(
        "openScreenNumberOldContacts",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение телефона есть доступ", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("нет доступа к старым контактам", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Открытие экрана "нет доступа к старым контактам" при изменении почты
     */
    fun openScreenMailOldContacts() = Event(
        "openScreenMailOldContacts",
        listOf(
            MetricsParam("open_screen", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("изменение почты есть доступ", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("нет доступа к старым контактам", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )


    /**
     * Нажатие "в центр обслуживания" на экране "нет доступа к старым контактам"
     */
    fun tapOldContactsServiceCenter() = Event(
        "tapOldContactsServiceCenter",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("нет доступа к старым контактам", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("в центр обслуживания", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )



    /**
     * Нажатие "помощь и поддержка" на экране "нет доступа к старым контактам"
     */
    fun tapOldContactsHelpAndSupport() = Event(
        "tapOldContactsHelpAndSupport",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("нет доступа к старым контактам", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("помощь и поддержка", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Нажатие на банк на экране "нет доступа к старым контактам"
     * @param bank название банка
     */
    fun tapOldContactsBank(bank: String) = Event(
        "tapOldContactsBank",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("нет доступа к старым контактам", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("bank", true, orderNumber = 3, validator = "^[ёЁaА-яЯaA-zZ\\- ]{0,20}$", format = "%s"),
        ),
        listOf(bank),
        feature = "ruidProfileContact"
    )

    /**
     * Нажатие "отправить письмо повторно" на экране "подтвердите почту"
     */
    fun tapAccessMailResend() = Event(
        "tapAccessMailResend",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("подтвердите почту", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("отправить письмо повторно", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Нажатие "отменить изменения" на экране "подтвердите почту"
     */
    fun tapAccessMailCancelChanges() = Event(
        "tapAccessMailCancelChanges",
        listOf(
            MetricsParam("tap", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("подтвердите почту", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("отменить изменения", false, orderNumber = 3, validator = null, format = ""),
        ),
        emptyList(),
        feature = "ruidProfileContact"
    )

    /**
     * Результат добавления телефона
     * @param isSuccess успешно ли добавлен телефон
     */
    fun eventProfileAddPhone(isSuccess: Boolean) = Event(
        "eventProfileAddPhone",
        listOf(
            MetricsParam("event", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("добавление телефона", false, orderNumber = 3, validator = null, format = ""),
            MetricsParam("isSuccess", true, orderNumber = 4, validator = "false|true", format = "%s"),
        ),
        listOf(isSuccess),
        feature = "ruidProfileContact"
    )

    /**
     * Результат смены телефона
     * @param isSuccess успешно ли сменён телефон
     */
    fun eventProfilePhoneChange(isSuccess: Boolean) = Event(
        "eventProfilePhoneChange",
        listOf(
            MetricsParam("event", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("смена телефона", false, orderNumber = 3, validator = null, format = ""),
            MetricsParam("isSuccess", true, orderNumber = 4, validator = "false|true", format = "%s"),
        ),
        listOf(isSuccess),
        feature = "ruidProfileContact"
    )

    /**
     * Результат добавления почты
     * @param isSuccess успешно ли добавлена почта
     */
    fun eventProfileAddMail(isSuccess: Boolean) = Event(
        "eventProfileAddMail",
        listOf(
            MetricsParam("event", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("добавление почты", false, orderNumber = 3, validator = null, format = ""),
            MetricsParam("isSuccess", true, orderNumber = 4, validator = "false|true", format = "%s"),
        ),
        listOf(isSuccess),
        feature = "ruidProfileContact"
    )

    /**
     * Результат смены почты
     * @param isSuccess успешно ли сменена почта
     */
    fun eventProfileMailChange(isSuccess: Boolean) = Event(
        "eventProfileMailChange",
        listOf(
            MetricsParam("event", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("смена почты", false, orderNumber = 3, validator = null, format = ""),
            MetricsParam("isSuccess", true, orderNumber = 4, validator = "false|true", format = "%s"),
        ),
        listOf(isSuccess),
        feature = "ruidProfileContact"
    )

    /**
     * Наличие телефона в профиле
     * @param statusContact статус телефона: подтвержден, добавлен или отсутствует
     */
    fun conditionProfileHasPhone(statusContact: String) = Event(
        "conditionProfileHasPhone",
        listOf(
            MetricsParam("condition", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("есть телефон", false, orderNumber = 3, validator = null, format = ""),
            MetricsParam("statusContact", true, orderNumber = 4, validator = "^(подтвержден|добавлен|отсутствует)$", format = "%s"),
        ),
        listOf(statusContact),
        feature = "ruidProfileContact"
    )

    /**
     * Наличие почты в профиле
     * @param statusContact статус почты: подтвержден, добавлен или отсутствует
     */
    fun conditionProfileHasMail(statusContact: String) = Event(
        "conditionProfileHasMail",
        listOf(
            MetricsParam("condition", false, orderNumber = 0, validator = null, format = ""),
            MetricsParam("профиль", false, orderNumber = 1, validator = null, format = ""),
            MetricsParam("настройка учетной записи", false, orderNumber = 2, validator = null, format = ""),
            MetricsParam("есть почта", false, orderNumber = 3, validator = null, format = ""),
            MetricsParam("statusContact", true, orderNumber = 4, validator = "^(подтвержден|добавлен|отсутствует)$", format = "%s"),
        ),
        listOf(statusContact),
        feature = "ruidProfileContact"
    )
}
