/*
 * Marker annotation with no members, kept at runtime so reflection can find it.
 */
package ru.ixberix.migrant.ui_components.compose

@Retention(AnnotationRetention.RUNTIME)
annotation class DevicePreviews
