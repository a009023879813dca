/*
 * A Flow of GuEvent subtypes. Because it is covariant, a flow of subtypes can be used as
 * GuEventsFlow<GuEvent>.
 */
package ru.ixberix.migrant.core.events.engine

import kotlinx.coroutines.flow.Flow

interface GuEventsFlow<out TEvent : GuEvent> : Flow<TEvent>
