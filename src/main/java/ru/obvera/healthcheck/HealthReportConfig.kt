/*
 * Repeatable annotation on functions or classes that names a HealthReportGenerator class.
 */
package ru.obvera.healthcheck

import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Repeatable
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.CLASS)
annotation class HealthReportConfig(val generator: KClass<out HealthReportGenerator>)
