/*
 * Declares an observable, closeable source of Boolean connectivity change notifications.
 */
package iit.trustlib.tool

interface ConnectivityTracker: AutoCloseable {
  fun addConnectivityObserver(handler: (Boolean) -> Unit): AutoCloseable
}
