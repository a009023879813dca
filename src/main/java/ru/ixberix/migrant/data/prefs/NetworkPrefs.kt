package ru.ixberix.migrant.data.prefs

import android.net.Uri

import ru.ixberix.migrant.data.prefs.model.Contour

/**
 * Хранилище данных о сетевых настройках.
 * Можно переключать контур и задавать все его host'ы.
 */
interface NetworkPrefs {

    /**
     * Selected contour; the hosts below belong to whichever contour is chosen.
     */
    var contour: Contour

    var translationsUrl: String

    /** Адрес ЕСИА */
    var esiaUrl: String

    /** Адрес API ЕПГУ */
    var epguUrl: String

    /** Адрес домашней страницы ЕПГУ */
    var epguLkUrl: String

    /** url для проверки доступности ЕПГУ */
    val epguPingUrl: String

    /** Адрес fto proxy */
    val featureToggleProxyUrl: String

    /** Токен для fto proxy */
    val featureToggleProxyKey: String

    /** Адрес для обновления токена для густа сервиса */
    val gustUrl: String

    val epguHost: String
        get() = Uri.parse(epguUrl).host.orEmpty()

    /** Получает время кэширования запроса. Если время не указано, возвращает стандартное значение */
    fun getDefaultCacheTime(url: Uri): Int

}
