package ru.welsatec.contracts.health_check

/**
 * Модель конфигурации для мониторинга состояния криптографических проверок.
 * Предоставляет подробную информацию о состоянии каждого компонента системы
 * и контексте выполнения операций.
 *
 * @property event Тип события мониторинга из [CryptoHealthCheckEvent]
 * @property errorDescription Текстовое описание ошибки, если есть
 * @property isGost Признак использования ГОСТ-совместимых алгоритмов
 * @property contracts Информация о версии и хеше интерфейсов
 * @property container Детальная информация о криптографическом контейнере
 * @property welsatec Информация о версии и хеше основного модуля
 */
public data class CryptoHealthCheckConfig(
    /**
     * Тип события мониторинга из списка [CryptoHealthCheckEvent]
     */
    val event: CryptoHealthCheckEvent,

    /**
     * Текстовое описание ошибки или null, если операция прошла успешно.
     * Содержит детальную информацию о причине сбоя для диагностики.
     */
    val errorDescription: String? = null,

    /**
     * Флаг использования ГОСТ-криптографических алгоритмов.
     * true - используется ГОСТ при необходимости.
     * false - используется стандартная криптография.
     */
    val isGost: Boolean? = null,

    /**
     * Версия и хеш интерфейсов `welsatec-contracts`.
     */
    val contracts: String? = null,

    /**
     * Строка с основной информацией о версии SKZI контейнера.
     */
    val container: String? = null,

    /**
     * Версия и хеш библиотеки `WelsaTec`.
     */
    val welsatec: String? = null,
)
