/*
 * Runtime-retained marker annotation with no members; ComponentPreview is annotated with it.
 */
package ru.ixberix.migrant.ui_components.compose.utils

@Retention(AnnotationRetention.RUNTIME)
annotation class LightComponentPreview
