/*
 * Runtime-retained marker annotation with no members; ScreenPreview is annotated with it.
 */
package ru.ixberix.migrant.ui_components.compose.utils

@Retention(AnnotationRetention.RUNTIME)
annotation class DarkScreenPreview
