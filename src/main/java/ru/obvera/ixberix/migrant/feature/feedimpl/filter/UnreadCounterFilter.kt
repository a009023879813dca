package ru.obvera.ixberix.migrant.feature.feedimpl.filter

/**
 * Фильтр "Непрочитанные" со счётчиком.
 * @property text уже локализованный текст чипа
 * @property count количество непрочитанных, null если неизвестно
 */
class UnreadCounterFilter(
    val text: String,
    val count: Int?,
    isSelected: Boolean = false
) : Filter(UNREAD_NAME_RES, isSelected) {

    override fun copy(isSelected: Boolean): Filter =
        UnreadCounterFilter(text, count, isSelected)

    companion object {
        /**
         * Ключ локализации фильтра непрочитанных.
         */
        const val UNREAD_NAME_RES = "unread"
    }
}
