package ru.ixberix.migrant.feature.rating.domain

/**
 * Интерфейс для проверки условий триггера оценки приложения.
 */
interface RatingTrigger {

    val accountLevelCondition: Boolean
    /**
     * One flag per possible last rating action; any true entry allows a prompt.
     */
    val requiredDateConditions: List<Boolean>
    fun checkTriggerConditions(): Boolean

    fun addFeatureCondition(predicate: () -> Boolean)
}
