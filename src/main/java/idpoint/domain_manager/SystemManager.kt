/*
 * Exposes a timestamp, maps timestamps to Day, and registers time-change observers.
 */
package idpoint.domain_manager

import iit.trustlib.kotlin.Day

interface SystemManager
{   val timestamp: Long

    fun getDay(timestamp: Long): Day

    fun addSignificantTimeChangeObserver(handler: Task): AutoCloseable
}
