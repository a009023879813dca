/*
 * A singleton app event that carries no data, typed as AppEvent.
 */
package ru.ixberix.migrant.data.events

data object AppCreateEvent : AppEvent
