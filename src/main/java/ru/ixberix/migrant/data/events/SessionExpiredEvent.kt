/*
 * A session-expired event; isFrom401Error is false unless the sender sets it.
 */
package ru.ixberix.migrant.data.events

data class SessionExpiredEvent(val isFrom401Error: Boolean = false) : SessionEvent
