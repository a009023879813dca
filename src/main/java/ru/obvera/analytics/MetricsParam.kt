package ru.obvera.analytics

/**
 * Представление параметра метрики
 *
 * @param name - Имя параметра
 * @param isDynamic - Динамичность параметра
 * @param orderNumber - Порядкровый номер параметра
 * @param validator - Валидатор на типизацию для данного параметра
 * @param format - Формат для значения указанного параметра
 */
class MetricsParam(
    val name: String,
    val isDynamic: Boolean,
    val orderNumber: Int,
    val validator: String? = null,
    val format: String = ""
)
