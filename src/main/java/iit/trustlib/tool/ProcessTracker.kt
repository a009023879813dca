/*
 * Declares a closeable tracker reporting Boolean process activity changes to registered handlers.
 */
package iit.trustlib.tool

interface ProcessTracker: AutoCloseable {
  fun addProcessActivityObserver(handler: (Boolean) -> Unit): AutoCloseable
}
