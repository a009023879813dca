/*
 * An app start event; the isInitial flag separates the first start from later ones.
 */
package ru.ixberix.migrant.data.events

data class AppStartEvent(
    val isInitial: Boolean
) : AppEvent
