package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

/**
 * Дисклеймер о записи к врачу (zdrav_disclaimer.json на gu-st.ru).
 * @property title заголовок
 * @property text текст дисклеймера
 * @property isActive показывать ли дисклеймер
 */
data class ZdravDisclaimerResponse(
    val title: String?,
    val text: String?,
    val isActive: Boolean?
)
