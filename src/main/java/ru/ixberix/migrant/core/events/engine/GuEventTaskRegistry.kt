/*
 * Keeps one process-wide map from event class to a list of handlers. Each handler is a suspend
 * lambda or a GuEventTask constructor, wrapped in a TaskInfoHolder so that both kinds run through
 * a single execute call. startTasks finds the handlers by the event's exact runtime class and
 * launches each one in its own coroutine on the given scope. All reads and writes of the map
 * happen inside synchronized(registry).
 */
package ru.ixberix.migrant.core.events.engine

import android.content.Context
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

/**
 * A registry to register event processors.
 * An event might have multiple processors ([GuEventTask]s).
 */
object GuEventTaskRegistry {
    val logger = logging()

    /**
     * Holds a list, so registering the same handler twice makes it run twice for each event.
     */
    private val registry = mutableMapOf<KClass<out GuEvent>, MutableList<TaskInfoHolder>>()

    /**
     * The reified overloads take the key from the type argument, so registerTask<MyEvent> { ctx, e
     * -> } stores the handler under MyEvent::class.
     */
    inline fun <reified TEvent: GuEvent> registerTask(
        noinline lambda: suspend (Context, TEvent) -> Unit
    ) {
        registerTask(TEvent::class, lambda)
    }

    inline fun <reified TEvent: GuEvent> registerTask(
        constructor: KFunction<GuEventTask<TEvent>>
    ) {
        registerTask(TEvent::class, constructor)
    }

    fun <TEvent: GuEvent> registerTask(
        eventCls: KClass<TEvent>,
        lambda: suspend (Context, TEvent) -> Unit
    ) {
        synchronized(registry) {
            registry.getOrPut(eventCls) { mutableListOf<TaskInfoHolder>() }.add(
                TaskInfoHolder.createFromLambda(lambda)
            )
        }
    }

    @Synchronized
    fun <TEvent: GuEvent> registerTask(
        eventCls: KClass<TEvent>,
        constructor: KFunction<GuEventTask<TEvent>>
    ) {
        synchronized(registry) {
            registry.getOrPut(eventCls) { mutableListOf<TaskInfoHolder>() }.add(
                TaskInfoHolder.createFromConstructor(constructor)
            )
        }
    }

    internal fun startTasks(scope: CoroutineScope, context: Context, event: GuEvent) {
        synchronized(registry) {
            // The lookup uses the exact class, so a handler registered for a supertype or
            // interface of the event does not run. When there is no entry, nothing is launched.
            registry[event::class]?.forEach {
                scope.launch {
                    // Each handler runs in a separate coroutine, so a throw in one handler is
                    // logged here and does not stop the others.
                    runCatching { it.execute(context, event) }.onFailure {
                        logger.e(it) {
                            "Error on processing event [${event::class}]"
                        }
                    }
                }
            }
        }
    }

    /**
     * Incapsulates how to create [GuEventTask] instance from lambda or constructor
     */
    private interface TaskInfoHolder {
        suspend fun execute(context: Context, event: GuEvent)
        
        private class FromLambda(
            private val lambda: suspend (Context, GuEvent) -> Unit
        ) : TaskInfoHolder {
            override suspend fun execute(context: Context, event: GuEvent) {
                lambda(context, event)
            }
        }

        private class Constructor(
            private val constructor: (Context) -> GuEventTask<GuEvent>
        ) : TaskInfoHolder {
            override suspend fun execute(
                context: Context,
                event: GuEvent
            ) {
                // A new task instance is built from the Context for every event.
                constructor(context).execute(event)
            }
        }
        companion object {
            fun <TEvent: GuEvent> createFromLambda(
                block: suspend (Context, TEvent) -> Unit,
            ): TaskInfoHolder = FromLambda(lambda = block as suspend (Context, GuEvent) -> Unit)

            fun <TEvent: GuEvent> createFromConstructor(
                constructor: KFunction<GuEventTask<TEvent>>
            ): TaskInfoHolder = Constructor(constructor = constructor as (Context) -> GuEventTask<GuEvent>)
        }
    }
}
