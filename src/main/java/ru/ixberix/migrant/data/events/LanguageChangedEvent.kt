/*
 * A singleton language event that carries no data, for a changed language.
 */
package ru.ixberix.migrant.data.events

data object LanguageChangedEvent : LanguageEvent
