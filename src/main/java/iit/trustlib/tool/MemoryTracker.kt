/*
 * Declares a closeable tracker that registers parameterless handlers for memory-clearing requests.
 */
package iit.trustlib.tool

interface MemoryTracker: AutoCloseable {
  fun addNeedsClearMemoryHandler(handler: () -> Unit): AutoCloseable
}
