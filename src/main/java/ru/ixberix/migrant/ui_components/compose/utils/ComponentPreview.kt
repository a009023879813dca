/*
 * Runtime-retained annotation that carries both LightComponentPreview and DarkComponentPreview
 * together.
 */
package ru.ixberix.migrant.ui_components.compose.utils

@Retention(AnnotationRetention.RUNTIME)
@LightComponentPreview
@DarkComponentPreview
annotation class ComponentPreview
