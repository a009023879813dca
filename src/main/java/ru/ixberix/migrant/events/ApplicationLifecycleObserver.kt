/*
 * Turns LifecycleOwner create, start and stop callbacks into events sent through
 * AppEventsProducer, and marks each start event with whether it is this observer's first start.
 */
package ru.ixberix.migrant.events

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ru.ixberix.migrant.data.events.AppCreateEvent
import ru.ixberix.migrant.data.events.AppEventsProducer
import ru.ixberix.migrant.data.events.AppStartEvent
import ru.ixberix.migrant.data.events.AppStopEvent

class ApplicationLifecycleObserver(
    private val appEventsProducer: AppEventsProducer,
) : DefaultLifecycleObserver {

    /**
     * Stays true only until the first onStart has sent its event, so exactly that one
     * AppStartEvent reports a first start.
     */
    private var firstStart = true

    override fun onCreate(owner: LifecycleOwner) {
        appEventsProducer.send(AppCreateEvent)
    }

    override fun onStart(owner: LifecycleOwner) {
        appEventsProducer.send(AppStartEvent(firstStart))
        if (firstStart) firstStart = false
    }

    override fun onStop(owner: LifecycleOwner) {
        appEventsProducer.send(AppStopEvent)
    }

}
