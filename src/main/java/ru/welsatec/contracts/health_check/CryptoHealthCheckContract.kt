package ru.welsatec.contracts.health_check

/**
 * Интерфейс для настройки проверки целостности криптографических операций.
 */
public interface CryptoHealthCheckContract {

    /**
     * Устанавливает callback для мониторинга состояния проверки криптографических операций.
     * Вызывается при возникновении различных событий мониторинга (успех/ошибка выполнения, статус компонентов).
     *
     * @param healthChecksCallback функция обратного вызова принимающая [CryptoHealthCheckConfig].
     */
    public fun setSendHealthCheckCallback(
        healthChecksCallback: (CryptoHealthCheckConfig) -> Unit
    )
}
