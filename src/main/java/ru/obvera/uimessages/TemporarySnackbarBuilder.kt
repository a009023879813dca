package ru.obvera.uimessages

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import ru.obvera.uimessages.SnackbarMessage.IconType
import ru.obvera.uimessages.UiMessage.Action
import ru.obvera.utils.holders.StringHolder

/**
 * Билдер для создания временного сообщения с типом TemporarySnackbarMessage
 */
class TemporarySnackbarBuilder {

    /**
     * null means the value has not been set. iconType, text, duration and onClose can each be set
     * only once, and a second call throws IllegalArgumentException. action is replaced on each
     * call, and setGlobal can be repeated.
     */
    private var iconType: IconType? = null
    private var text: StringHolder? = null
    private var duration: Duration? = null
    private var isGlobal = false
    private var action: Action? = null
    private var onClose: UiMessageCloseCallback? = null

    /**
     * Установить иконку типа [type]
     *
     * @return построенный ранее TemporarySnackbarBuilder
     * @exception IllegalArgumentException если иконка уже была установлена ранее
     */
    infix fun iconType(type: IconType): TemporarySnackbarBuilder {
        require(iconType == null)

        this.iconType = type
        return this
    }

    /**
     * Положить строку [holder] как текст
     *
     * @return построенный ранее TemporarySnackbarBuilder
     * @exception IllegalArgumentException если текст уже был установлен ранее
     */
    infix fun text(holder: StringHolder): TemporarySnackbarBuilder {
        require(text == null)

        this.text = holder
        return this
    }

    /**
     * Положить строку [text] как текст
     *
     * @return построенный ранее TemporarySnackbarBuilder
     * @exception IllegalArgumentException если текст уже был установлен ранее
     */
    infix fun text(text: CharSequence): TemporarySnackbarBuilder {
        // Delegates to the StringHolder overload so that all three text variants share one
        // once-only check.
        return this text StringHolder(text)
    }

    /**
     * Положить строку с ресурсом [textRes] как текст
     *
     * @return построенный ранее TemporarySnackbarBuilder
     * @exception IllegalArgumentException если текст уже был установлен ранее
     */
    infix fun text(@StringRes textRes: Int): TemporarySnackbarBuilder {
        return this text StringHolder(textRes)
    }

    /**
     * Установить время показа [time] сообщения
     *
     * @return построенный ранее TemporarySnackbarBuilder
     * @exception IllegalArgumentException если время уже было установлено ранее
     */
    infix fun duration(time: Duration): TemporarySnackbarBuilder {
        require(this.duration == null)

        this.duration = time
        return this
    }

    /**
     * Установить время показа [timeMs] сообщения в миллисекундах
     *
     * @return построенный ранее TemporarySnackbarBuilder
     * @exception IllegalArgumentException если время уже было установлено ранее
     */
    infix fun duration(timeMs: Long): TemporarySnackbarBuilder {
        // The value is converted as milliseconds, for example 3000 becomes 3 s. There is no range
        // check, so zero or negative values pass through.
        return this duration timeMs.toDuration(DurationUnit.MILLISECONDS)
    }

    /**
     * Установить действие, вызывающееся при нажатии кнопки
     *
     * @param title строка для отображения на кнопке
     * @param block действие, которое будет вызвано лямбдой
     *
     * @return построенный ранее TemporarySnackbarBuilder
     */
    fun action(
        title: Int,
        block: () -> Unit
    ): TemporarySnackbarBuilder {
        // There is no once-only check here, so a later call silently replaces the earlier action.
        action = Action(StringHolder(title), block)
        return this
    }

    /**
     * Установить метод, вызывающийся при ОКОНЧАНИИ показа сообщения
     *
     * @see onClose
     *
     * @return построенный ранее TemporarySnackbarBuilder
     * @exception IllegalArgumentException если метод на закрытие уже был установлен ранее
     */
    infix fun onClose(callback: UiMessageCloseCallback): TemporarySnackbarBuilder {
        require(this.onClose == null)

        this.onClose = callback
        return this
    }

    /**
     * Указать, что данное сообщение является глобальным.
     *
     * @return построенный ранее TemporarySnackbarBuilder
     */
    fun setGlobal(): TemporarySnackbarBuilder {
        isGlobal = true
        return this
    }

    /**
     * Собрать сообщение в конечный [SnackbarMessage] типа TemporarySnackbarMessage
     *
     * @exception IllegalArgumentException если какие-то из ОБЯЗАТЕЛЬНЫХ значений не уставновлены
     *
     * @return собранный [SnackbarMessage]
     */
    fun build(): SnackbarMessage {
        // The requireNotNull checks run in order, icon, text, duration, and the first missing one
        // throws. text has no default even in snackbarMessage.
        return Message(
            id = UiMessageId(System.currentTimeMillis()),
            iconType = requireNotNull(iconType),
            text = requireNotNull(text),
            duration = requireNotNull(duration),
            isGlobal = isGlobal,
            action = action,
            onClose = onClose,
        )
    }

    companion object {

        /**
         * Инициализация временного [SnackbarMessage] через лямбду срезу с полным набором функций.
         * Если иконка или время показа не заданы, подставляются значения по умолчанию.
         */
        fun snackbarMessage(builder: TemporarySnackbarBuilder.() -> Unit): SnackbarMessage {
            // The caller's lambda runs first and the defaults only fill the gaps. Applying the
            // defaults first would make the caller's own iconType or duration call fail its
            // require check.
            val messageBuilder = TemporarySnackbarBuilder()
                .also(builder)
                .apply {
                    if (iconType == null) {
                        iconInfo()
                    }

                    if (duration == null) {
                        durationShort()
                    }
                }

            return messageBuilder.build()
        }
    }

    /**
     * The class is private, so callers only ever get the SnackbarMessage interface from build.
     */
    private class Message(
        override val id: UiMessageId,
        override val iconType: IconType,
        override val text: StringHolder,
        override val duration: Duration,
        override val isGlobal: Boolean,
        override val action: Action?,
        override val onClose: UiMessageCloseCallback?,
    ) : TemporarySnackbarMessage
}

/**
 * Set [TemporarySnackbarMessage.iconType] to Timer.
 */
public fun TemporarySnackbarBuilder.iconTimer(): TemporarySnackbarBuilder = iconType(
    SnackbarMessage.IconType.Timer
)

/**
 * Set [TemporarySnackbarMessage.iconType] to Drawable with given icon.
 */
public fun TemporarySnackbarBuilder.iconDrawable(
    @DrawableRes iconRes: Int,
    @DrawableRes tintRes: Int? = null
): TemporarySnackbarBuilder = iconType(
    SnackbarMessage.IconType.Drawable(iconRes, tintRes)
)

/**
 * Presets use the library's own drawables with no tint.
 */
public fun TemporarySnackbarBuilder.iconInfo(): TemporarySnackbarBuilder = iconDrawable(R.drawable.ic_snackbar_info)

public fun TemporarySnackbarBuilder.iconSuccess(): TemporarySnackbarBuilder = iconDrawable(R.drawable.ic_snackbar_check)

public fun TemporarySnackbarBuilder.iconWarning(): TemporarySnackbarBuilder = iconDrawable(R.drawable.ic_snackbar_warning)

public fun TemporarySnackbarBuilder.iconError(): TemporarySnackbarBuilder = iconDrawable(R.drawable.ic_snackbar_error)

/**
 * Presets pass 4000L, 6000L and 10000L to the Long overload of duration.
 */
public fun TemporarySnackbarBuilder.durationShort(): TemporarySnackbarBuilder = duration(4000L)

public fun TemporarySnackbarBuilder.durationMedium(): TemporarySnackbarBuilder = duration(6000L)

public fun TemporarySnackbarBuilder.durationLong(): TemporarySnackbarBuilder = duration(10000L)

/**
 * Duration.INFINITE keeps the message until it is closed or hidden.
 */
public fun TemporarySnackbarBuilder.durationIndefinite(): TemporarySnackbarBuilder =
    duration(Duration.INFINITE)

/**
 * Runs block only when byUser is true; a close that is not by the user is ignored.
 */
public fun TemporarySnackbarBuilder.onCloseByUser(block: () -> Unit): TemporarySnackbarBuilder = onClose { byUser ->
    if (byUser) {
        block.invoke()
    }
}
