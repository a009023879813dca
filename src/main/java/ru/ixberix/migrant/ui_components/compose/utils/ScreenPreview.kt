/*
 * Runtime-retained annotation that carries both LightScreenPreview and DarkScreenPreview together.
 */
package ru.ixberix.migrant.ui_components.compose.utils

@Retention(AnnotationRetention.RUNTIME)
@LightScreenPreview
@DarkScreenPreview
annotation class ScreenPreview
