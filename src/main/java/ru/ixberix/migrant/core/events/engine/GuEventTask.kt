package ru.ixberix.migrant.core.events.engine

/**
 * A processor of one event type. Tasks registered through a constructor are created anew, from
 * the application context, for every event they handle.
 */
interface GuEventTask<TEvent : GuEvent> {

    /**
     * Processes [event]; a thrown exception is logged by the registry and goes no further.
     */
    suspend fun execute(event: TEvent)
}
