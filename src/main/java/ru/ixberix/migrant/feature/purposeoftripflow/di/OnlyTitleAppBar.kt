package ru.ixberix.migrant.feature.purposeoftripflow.di

import javax.inject.Qualifier

/**
 * Аннотация для top app bar с только заглавием экрана
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class OnlyTitleAppBar
