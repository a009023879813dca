package ru.obvera.toggle.engine

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Runtime retention is required because flags are read by reflection when a scope is created.
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class ToggleFlag(
    val id: String,
    val freeze: Boolean = false /*
Захватывает значение Toggle в начале работы [ToggleScope] и не обновляет его никогда.
Используется для заморозки Feature Toggle, рекомендуется использовать только Boolean свойствам
 */,
)
