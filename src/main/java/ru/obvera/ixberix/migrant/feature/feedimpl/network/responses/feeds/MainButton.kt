package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

/**
 * [data-class] Параметры основной кнопки событий в ленте.
 *
 * @param nameButton - [String] название кнопки.
 *
 * @param url - [String] ссылка при нажатии.
 *
 * */
data class MainButton(
    val nameButton: String?,
    val url: String?
)
