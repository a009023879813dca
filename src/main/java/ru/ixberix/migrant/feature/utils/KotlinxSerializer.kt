/*
 * Declares a function-only marker annotation that stays visible to reflection at runtime.
 */
package ru.ixberix.migrant.feature.utils

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class KotlinxSerializer
