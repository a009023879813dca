package ru.obvera.uimessages

/**
 * Постоянное сообщение в виде снекбара.
 */
interface PersistentSnackbarMessage : SnackbarMessage {

    /**
     * Важность сообщения. Представляет из себя важность показа сообщения
     */
    val importance: Importance

    /**
     * Приоритет. Данному сообщению будет отдаваться приоритет показа
     */
    val priority: Long

    /**
     * Важность постоянного сообщения
     */
    enum class Importance {
        /**
         * Низкоприоритетное.
         * Может быть автоматически убрано через какое-то время
         */
        Low,

        /**
         * Не очень важное:
         *  – *нельзя* автоматически убрать
         *  – *всегда* отображается сразу же
         */
        Medium,

        /**
         * Важно сообщение, отображаемое сразу же.
         * Заменяет все остальные
         */
        High
    }

    /**
     * Narrows iconType to Drawable, so a persistent message always shows a resource icon. Timer
     * and None cannot be used here.
     */
    override val iconType: SnackbarMessage.IconType.Drawable
}
