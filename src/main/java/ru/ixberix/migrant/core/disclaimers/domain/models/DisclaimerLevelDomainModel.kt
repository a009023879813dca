package ru.ixberix.migrant.core.disclaimers.domain.models

/**
 * Уровни важности дисклеймера
 */
enum class DisclaimerLevelDomainModel(val order: Int) {
    /**
     * Ошибка
     */
    Error(order = 10),

    /**
     * Предупреждение
     */
    Warning(order = 20),

    /**
     * Информация
     */
    Info(order = 30),
}
