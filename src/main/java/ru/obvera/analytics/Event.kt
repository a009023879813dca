package ru.obvera.analytics

/**
 * Модель представления аналитического события
 */
class Event(val id: String, val params: List<MetricsParam>, val values: List<Any?> = emptyList(), val feature: String = "")
