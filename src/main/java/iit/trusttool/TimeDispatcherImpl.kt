/*
 * Supplies wall-clock time and converts timestamps to calendar days in the current default zone.
 * It also notifies observers when the system broadcasts a time, date or time zone change. A
 * receiver registered at construction forwards those broadcasts to the observer list until close
 * unregisters it.
 */
package iit.trusttool

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import iit.trustlib.kotlin.Day
import iit.trustlib.kotlin.Observers
import iit.trustlib.tool.TimeDispatcher
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class TimeDispatcherImpl(
    context: Context,
) : TimeDispatcher {

    override fun close() {
        // The context is held weakly, so if it has been collected no unregister call is made.
        contextRef.get()?.unregisterReceiver(timeChangedBroadcastReceiver)
    }

    override val timestamp: Long
        get() = System.currentTimeMillis()

    override fun getDay(timestamp: Long): Day {
        // The single calendar is shared and mutable, so every conversion holds dayLock.
        return dayLock.withLock {
            dayCalendar.timeZone = TimeZone.getDefault()
            dayCalendar.timeInMillis = timestamp
            // Calendar.MONTH is zero-based, so month adds 1: a January timestamp yields 1, not 0.
            val day = Day(
                year = dayCalendar.get(Calendar.YEAR),
                month = dayCalendar.get(Calendar.MONTH) + 1,
                day = dayCalendar.get(Calendar.DAY_OF_MONTH),
            )
            // Clearing resets the calendar's fields so no state from this conversion remains for
            // the next caller.
            dayCalendar.clear()
            day
        }
    }

    override fun addSignificantTimeChangeObserver(handler: () -> Unit): AutoCloseable {
        return significantTimeChangeObservers.addObserver(handler)
    }

    private val dayLock = ReentrantLock()

    /**
     * The time zone is set to the current default on each getDay call, so a later zone change
     * is followed.
     */
    private val dayCalendar = GregorianCalendar(TimeZone.getDefault(), Locale.US).apply { clear() }

    private val contextRef = WeakReference(context)

    private val significantTimeChangeObservers = Observers(false)

    private val timeChangedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            significantTimeChangeObservers.notifyObservers()
        }
    }

    /**
     * This block is placed after the property declarations because Kotlin initializes in text
     * order. That way the receiver and the observer list exist before registration uses them.
     */
    init {
        ContextCompat.registerReceiver(
            context,
            timeChangedBroadcastReceiver,
            IntentFilter().apply {
                addAction("android.intent.action.TIME_SET")
                addAction("android.intent.action.DATE_CHANGED")
                addAction("android.intent.action.TIMEZONE_CHANGED")
            },
            ContextCompat.RECEIVER_EXPORTED,
        )
    }
}
