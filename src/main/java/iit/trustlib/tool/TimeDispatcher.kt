package iit.trustlib.tool

import iit.trustlib.kotlin.Day

interface TimeDispatcher: AutoCloseable {
  fun addSignificantTimeChangeObserver(handler: () -> Unit): AutoCloseable

  /**
   * The today property feeds timestamp into this.
   */
  fun getDay(timestamp: Long): Day

  val timestamp: Long
}
