package ru.obvera.epgunetwork.responses

/**
 * Int.error() returns only BAD_ANSWER, AUTH, NOT_FOUND, EXISTED, TECH or OTHER.
 */
enum class Error {
    NETWORK,        // Проблема с сетью
    AUTH,           // Проблема с авторизацией(401 и 403)
    TECH,           // Технические работы на сервере
    OTHER,          // Другая ошибка

    NOT_FOUND,      // Не найдено (404)
    BAD_ANSWER,     // Неизвестная ошибка (400)
    BAD_PARSING,    // Проблема с тем, что не смогли распарсить очет от сервера
    NO_ELEMENT,     // Проблема с тем, кого получили подходящего элемента из списка полученных
    EXISTED,        // Уже существует (409)

    NULL
}
