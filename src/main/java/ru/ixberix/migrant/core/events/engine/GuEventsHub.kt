/*
 * Routes events from typed producer proxies into one shared flow and starts registered tasks for
 * each event. A producer's send goes through dispatchEvent into eventsFlow. A collector started in
 * init hands every event, with the application context and its own coroutine scope, to
 * GuEventTaskRegistry.startTasks. createEventsFlow gives consumers a proxy over the same flow,
 * filtered to one event class.
 */
package ru.ixberix.migrant.core.events.engine

import android.app.Application
import java.lang.reflect.Proxy
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging

class GuEventsHub(private val application: Application) {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the collector and later
     * dispatches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * There is no replay, so events emitted while nothing collects are dropped, as before the init
     * collector subscribes; 10 slots buffer events for slow collectors.
     */
    private val eventsFlow = MutableSharedFlow<GuEvent>(extraBufferCapacity = 10)

    init {
        scope.launch {
            val appContext = application.applicationContext

            eventsFlow.collect { event ->
                GuEventTaskRegistry.startTasks(
                    scope = this,
                    context = appContext!!,
                    event = event,
                )
            }
        }
    }

    inline fun <
            reified TProducer : GuEventsProducer<in TEvent>,
            TEvent : GuEvent
    > createEventsProducer(): TProducer {
        return createEventsProducer(TProducer::class)
    }

    fun <
            TProducer : GuEventsProducer<in TEvent>,
            TEvent : GuEvent
    > createEventsProducer(cls: KClass<TProducer>): TProducer {
        // "send" calls are routed into the hub, everything else is invoked on the hub itself
        return Proxy.newProxyInstance(
            this.javaClass.classLoader,
            arrayOf(cls.java)
        ) { _, method, args ->
            val args = args ?: emptyArray()
            when (method.name) {
                "send" -> {
                    // The single send argument is the event, and the proxy returns the Unit from
                    // dispatchEvent.
                    val event = args[0] as GuEvent
                    dispatchEvent(event)
                }

                else -> method.invoke(this, *args)
            }
        } as TProducer
    }

    inline fun <
            reified TFlow : GuEventsFlow<out TEvent>,
            reified TEvent : GuEvent
    > createEventsFlow(): TFlow {
        return createEventsFlow(TFlow::class, TEvent::class)
    }

    fun <
            TFlow : GuEventsFlow<out TEvent>,
            TEvent : GuEvent
    > createEventsFlow(
        flowCls: KClass<TFlow>,
        eventCls: KClass<TEvent>,
    ): TFlow {
        val flow = eventsFlow.filterIsInstance(eventCls)

        // Every call on the proxy is forwarded by reflection to the filtered flow
        return Proxy.newProxyInstance(
            flowCls.java.classLoader,
            arrayOf(flowCls.java)
        ) { _, method, args ->
            val args = args ?: emptyArray()
            // Looks up a method with the same name and parameter types on the filtered flow's
            // runtime class, so a suspend collect passes its Continuation parameter through
            // unchanged.
            flow::class.java
                .getMethod(
                    method.name,
                    *method.parameterTypes.map { type -> type }.toTypedArray()
                )
                .invoke(flow, *args)
        } as TFlow
    }

    private fun dispatchEvent(event: GuEvent) {
        logger.d { "dispatchEvent: $event" }
        // Emitting in a new coroutine keeps send from suspending, but two quick sends may reach
        // the flow in either order.
        scope.launch {
            eventsFlow.emit(event)
        }
    }

    private companion object {
        private val logger = logging("RUIDEventsHub")
    }
}
