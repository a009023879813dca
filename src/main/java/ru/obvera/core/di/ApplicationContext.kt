package ru.obvera.core.di

import javax.inject.Qualifier

/**
 * Marks a [android.content.Context] that is the application context, not an activity.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
)
annotation class ApplicationContext
