/*
 * Marker type for session events, placed under the GuEvent hierarchy.
 */
package ru.ixberix.migrant.data.events

import ru.ixberix.migrant.core.events.engine.GuEvent

interface SessionEvent : GuEvent
