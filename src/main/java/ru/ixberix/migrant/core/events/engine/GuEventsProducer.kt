/*
 * Typed sender interface whose send the hub's proxy routes into its event flow.
 */
package ru.ixberix.migrant.core.events.engine

interface GuEventsProducer<TEvent : GuEvent> {

    fun send(event: TEvent)
}
