package ru.ixberix.migrant.feature.auth.network

/**
 * Kind of failure stored in ErrorResponse.type; HTTP codes map through error(code), exceptions map
 * in Mapper and ContentResponseCall.
 */
enum class Error {
    /**
     * Общая потеря и невозможность работы с сетью
     */
    NETWORK,
    /**
     * Не прошла аутентифкация
     */
    AUTH,
    /**
     * Ошибка на желе
     */
    TECH,
    /**
     * Прочие ошибки, т.е не связанные с  кодами службы ГУ
     */
    OTHER,
    /**
     * Ошибка возникающая большей части при поиске по условию,
     * при этом контент с обернутым в нем Nullable-объектом
     * будет возвращен удачным ответом
     */
    NOT_FOUND,
    /**
     * Частный случай ошибки в теле запроса, в одной из ручек
     */
    BAD_ANSWER,
    /**
     * при обработке запроса возникали сложности с парсингом ответа
     */
    BAD_PARSING,
    /**
     * Ошибка возникающая при невозможности извлечь
     * элемент из списка
     */
    NO_ELEMENT,
    /**
     * Ошибка возникающая при создании уже существующего
     */
    EXISTED,
    /**
     * При получении [NullPointerException] без возможности явно
     * установить его источник
     */
    NULL,
}
